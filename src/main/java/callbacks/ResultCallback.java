package callbacks;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

/**
 * Result of the splash screen's permission request (kind 7). The splash takes it up itself: it is
 * resumed when the system dialog closes, and then checks the permissions again.
 */
public final class ResultCallback implements ActivityResultCallback<Map<String, Boolean>> {
    public final int kind;

    public ResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(Map<String, Boolean> result) {
        Log.i("permissions", "" + result);
    }
}
