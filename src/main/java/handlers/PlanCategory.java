package handlers;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.imps.activities.Splash;

/**
 * Completion listener of the splash screen's remote config fetch. Whether the fetch succeeded or
 * not, the splash then hands on to the next screen after its delay.
 */
public final class PlanCategory implements OnCompleteListener<Boolean> {
    public final Splash activity;
    public final FirebaseRemoteConfig remoteConfig;
    public final int kind;

    public PlanCategory(Splash activity, FirebaseRemoteConfig remoteConfig, int kind) {
        this.activity = activity;
        this.remoteConfig = remoteConfig;
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        Log.i("remoteConfig", "fetched " + task.isSuccessful());
        Splash.navigateAfterDelay(this.activity);
    }
}
