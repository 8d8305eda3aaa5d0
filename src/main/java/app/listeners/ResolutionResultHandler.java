/*
 * Reacts to the result of a location settings check for one of six screens, chosen by the action
 * with the same mapping as LocationUpdateHandler: 0 GetFavouriteTransactions, 1 QuickTransfer, 2
 * TransferIMPS, 3 TransferNeft, 4 TransferWithinAccount, any other value TransferWithinBank. When
 * the status asks for a resolution, it launches the system dialog from the owner screen with
 * request code 1, so the user's answer returns to that screen's onActivityResult. Other status
 * codes lead to no action, except that case 0 runs a fine-location permission check on success.
 */
package app.listeners;

import base.BaseActivity;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;

public final class ResolutionResultHandler implements ResultCallback<LocationSettingsResult> {
    /**
     * Decides the cast applied to owner; a mismatched owner makes that cast throw
     * ClassCastException, which no catch clause here handles.
     */
    public final int action;
    public final BaseActivity owner;

    // Status code 6 means the location settings need a user resolution.
    @Override
    public final void onResult(LocationSettingsResult callback) {
        switch (action) {
            case 0: {
                int statusCode = callback.getStatus().getStatusCode();
                // Status 0 is the library's success code; only this case handles it, by checking
                // fine-location permission on the owner.
                if (statusCode != 0) {
                    if (statusCode == 6) {
                        try {
                            android.app.Activity activity = (app.imps.activities.GetFavouriteTransactions) this.owner;
                            LocationSettingsResult result = callback;
                            // startResolutionForResult can throw SendIntentException; it is
                            // ignored, so no dialog appears and nothing is reported.
                            result.getStatus().startResolutionForResult(activity, 1);
                        } catch (android.content.IntentSender.SendIntentException ignored) {
                        }
                    }
                } else {
                    ContextCompat.checkSelfPermission((app.imps.activities.GetFavouriteTransactions) this.owner, "android.permission.ACCESS_FINE_LOCATION");
                }
                break;
            }
            case 1: {
                int statusCode = callback.getStatus().getStatusCode();
                // From here on each case acts only on status 6; success and every other status end
                // the call without action.
                if (statusCode == 6) {
                    try {
                        android.app.Activity activity = (app.imps.activities.QuickTransfer) this.owner;
                        LocationSettingsResult result = callback;
                        // Every case uses request code 1, which is the value the owner's
                        // onActivityResult receives for this dialog.
                        result.getStatus().startResolutionForResult(activity, 1);
                    } catch (android.content.IntentSender.SendIntentException ignored) {
                    }
                }
                break;
            }
            case 2: {
                int statusCode = callback.getStatus().getStatusCode();
                if (statusCode == 6) {
                    try {
                        android.app.Activity activity = (app.imps.activities.TransferIMPS) this.owner;
                        LocationSettingsResult result = callback;
                        result.getStatus().startResolutionForResult(activity, 1);
                    } catch (android.content.IntentSender.SendIntentException ignored) {
                    }
                }
                break;
            }
            case 3: {
                int statusCode = callback.getStatus().getStatusCode();
                if (statusCode == 6) {
                    try {
                        android.app.Activity activity = (app.imps.activities.TransferNeft) this.owner;
                        LocationSettingsResult result = callback;
                        result.getStatus().startResolutionForResult(activity, 1);
                    } catch (android.content.IntentSender.SendIntentException ignored) {
                    }
                }
                break;
            }
            case 4: {
                int statusCode = callback.getStatus().getStatusCode();
                if (statusCode == 6) {
                    try {
                        android.app.Activity activity = (app.imps.activities.TransferWithinAccount) this.owner;
                        LocationSettingsResult result = callback;
                        result.getStatus().startResolutionForResult(activity, 1);
                    } catch (android.content.IntentSender.SendIntentException ignored) {
                    }
                }
                break;
            }
            default: {
                int statusCode = callback.getStatus().getStatusCode();
                if (statusCode == 6) {
                    try {
                        android.app.Activity activity = (app.imps.activities.TransferWithinBank) this.owner;
                        LocationSettingsResult result = callback;
                        result.getStatus().startResolutionForResult(activity, 1);
                    } catch (android.content.IntentSender.SendIntentException ignored) {
                    }
                }
                break;
            }
        }
    }

    public ResolutionResultHandler(BaseActivity owner, int action) {
        this.action = action;
        this.owner = owner;
    }
}
