/*
 * Keeps currentActivity on the AppController passed as target. Each resume overwrites it, and a
 * destroy clears it only when the destroyed activity is still the one recorded. The other
 * lifecycle callbacks do nothing.
 */
package callbacks;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.imps.network.volley.AppController;

/**
 * Keeps AppController.currentActivity on the activity in front, which the update check and the
 * AppController dialog use.
 */
public final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final int type;
    public final Object target;

    /**
     * target must be the AppController, since each callback that uses it casts it, and any other
     * object throws ClassCastException there.
     */
    public LifecycleCallbacks(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ((AppController) target).currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Comparing first keeps a newer screen in place: if A is resumed, then B, and A is
        // destroyed afterwards, currentActivity stays B.
        if (((AppController) target).currentActivity == activity) {
            ((AppController) target).currentActivity = null;
        }
    }
}
