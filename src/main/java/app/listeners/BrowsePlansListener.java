package app.listeners;

import app.imps.activities.RechargeBrowsePlans;
import callbacks.CallbackResult;
import callbacks.ResultCallback;

/**
 * Stores the reported page index in a static field shared by all RechargeBrowsePlans instances.
 */
public final class BrowsePlansListener implements ResultCallback {
    public BrowsePlansListener() {}

    @Override
    public final void onResult(CallbackResult result) {
        RechargeBrowsePlans.pageIndex = result.value;
    }
}
