/*
 * Maps an ApiResult's status onto a TaskSource. Success yields true, a null status becomes a
 * failure built here, and any other status becomes an exception, a resolvable one when l is
 * non-null.
 */
package app.location;

import com.google.android.gms.common.api.Status;

import app.api.ResolvableStatusResult;
import app.api.StatusResult;
import app.api.internal.ApiCallback;
import app.api.internal.ApiResult;
import app.async.TaskSource;

public final class StatusCheckCallback extends ApiCallback {
   public final TaskSource source;

   public StatusCheckCallback(TaskSource source) {
      this.source = source;
   }

   @Override
   public final void onResult(ApiResult result) {
      Status status = result.status;
      TaskSource task = this.source;
      // A missing status fails the task, rather than throwing, using a Status built here with code
      // 8 and a fixed message.
      if (status == null) {
         StatusResult apiException = new StatusResult(new Status(8, "Got null status from location service", null, null));
         task.setException(apiException);
      } else if (status.j == 0) {
         Boolean value = true;
         task.task.setResult(value);
      } else {
         StatusResult apiException;
         // A non-null l picks ResolvableStatusResult; otherwise a plain StatusResult is used.
         if (status.l != null) {
            apiException = new ResolvableStatusResult(status);
         } else {
            apiException = new StatusResult(status);
         }

         task.setException(apiException);
      }

   }

   /**
    * Does nothing on cancel, so this callback does not complete the task.
    */
   @Override
   public final void onCanceled() {
   }
}
