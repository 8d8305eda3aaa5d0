/*
 * Handles a message on a looper thread by checking service availability and posting an error
 * notification for certain status codes. Only message code 1 is acted on, and other codes are
 * logged and ignored. The check passes ServiceVersion.versionCode as the client version along with
 * the application context kept from construction.
 */
package app.ui2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

import handlers.BaseHandler;

public final class AvailabilityHandler extends BaseHandler {
    public final ApiAvailability apiAvailability;
    public final Context appContext;

    public AvailabilityHandler(ApiAvailability availability, Context context) {
        // Binds to the calling thread's Looper, or to the main Looper when the calling thread has
        // none, so the handler can be built on a thread without a looper.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.apiAvailability = availability;
        // Only the application context is kept, not the context passed in, so the handler does not
        // hold a shorter-lived context.
        this.appContext = context.getApplicationContext();
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        int i = message.what;
        if (i != 1) {
            Log.w("GoogleApiAvailability", new StringBuilder(50).append("Don't know how to handle this message: ").append(i).toString());
            return;
        }
        int clientVersion = ServiceVersion.versionCode;
        ApiAvailability availability = this.apiAvailability;
        Context context = this.appContext;
        int status = availability.checkStatus(context, clientVersion);
        AtomicBoolean atomicBoolean = AvailabilityState.initialized;
        // Only statuses 1, 2, 3 and 9 produce a notification. When getErrorIntent returns null the
        // notification is still shown, just without a PendingIntent.
        if (status == 1 || status == 2 || status == 3 || status == 9) {
            Intent intent = availability.getErrorIntent(status, context, "n");
            availability.showErrorNotification(context, status, intent == null ? null : PendingIntent.getActivity(context, 0, intent, 201326592));
        }
    }
}
