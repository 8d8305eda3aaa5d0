/*
 * Turns an ApiResult into completion of a TaskSource. On cancel, it reverses a registration using
 * an ArgumentHolder whose slots hold the client, the queue and the listener.
 */
package app.location;

import app.api.StatusResult;
import app.api.internal.ApiCallback;
import app.api.internal.ApiResult;
import app.async.TaskSource;
import app.registry.ArgumentHolder;

import com.google.android.gms.common.api.Status;

public final class StatusCallback extends ApiCallback {
   public final TaskSource source;
   public final ArgumentHolder holder;

   public StatusCallback(TaskSource source, ArgumentHolder holder) {
      this.source = source;
      this.holder = holder;
   }

   @Override
   public final void onResult(ApiResult result) {
      Status status = result.status;
      // A j of 0 or less succeeds with a null result; for example, 0 and -1 both succeed, while 1
      // fails with a StatusResult wrapping the status. The status is expected to be non-null.
      boolean success = status.j <= 0;
      TaskSource task = this.source;
      if (success) {
         task.task.setResult(null);
      } else {
         StatusResult apiException = new StatusResult(status);
         task.task.setException(apiException);
      }
   }

   @Override
   public final void onCanceled() {
      // Clears paused on the queue in slot two before asking the client in slot one to unregister
      // the listener in slot three.
      ArgumentHolder toks = this.holder;
      ((RequestQueue)toks.second).paused = false;
      ((ApiClient)toks.first).unregisterListener((LocationApi)toks.third);
   }
}
