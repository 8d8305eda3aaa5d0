package async;

import android.os.AsyncTask;

import app.imps.listeners.ResponseHandler;

/**
 * Background task that AppController starts when the app comes to the foreground, with
 * ResponseHandler case 27. The code names no work for case 27, so the task does nothing.
 */
public final class UtilityAsyncTask extends AsyncTask<Void, Void, Void> {
    public final ResponseHandler callback;

    public UtilityAsyncTask(ResponseHandler callback) {
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return null;
    }
}
