/*
 * Handles a click on an ATM dialog button. The dialog is always dismissed first. When an ATM
 * screen is attached, the handler then posts to one of four endpoints with the session token. Mode
 * 0 picks its endpoint from the screen's own registration status and sends the customer id. Every
 * other mode picks by the shared registered flag. Each URL joins one shared decoded base to a
 * decoded resource string read from the screen.
 */
package app.listeners;

import android.view.View;

import app.imps.ActivityProcess;
import app.imps.activities.AtmTransactionOn;

import models.AppConstants;
import network.ApiRequest;

import java.util.LinkedHashMap;

public final class AtmSubmitListener implements View.OnClickListener {
    /**
     * Mode 0 takes the path that reads the screen's registrationStatus. Every other value takes
     * the path that reads the app-wide AppConstants.isAtmRegistered flag.
     */
    public final int mode;

    /**
     * Both branches dismiss this dialog before building any request, so it closes even when
     * atmActivity is null.
     */
    public final androidx.appcompat.app.AlertDialog fragment;

    /**
     * Supplies the resources, the endpoint strings, the host activity and the object passed last
     * to ApiRequest. When it is null, a click only dismisses the dialog.
     */
    public final AtmTransactionOn atmActivity;

    public AtmSubmitListener(androidx.appcompat.app.AlertDialog fragment, AtmTransactionOn atmActivity, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.atmActivity = atmActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                fragment.dismiss();
                if (atmActivity != null) {
                    LinkedHashMap params = new LinkedHashMap<>();
                    // Both entries carry AppConstants.customerId under two different keys. The
                    // keys are decoded from resource strings at click time, so a key change is
                    // made in resources, not here.
                    params.put(ActivityProcess.decode(atmActivity.getResources().getString(2131820672)), AppConstants.customerId);
                    params.put(ActivityProcess.decode(atmActivity.getResources().getString(2131820630)), AppConstants.customerId);
                    String url = "";
                    try {
                        // Only the exact, case-sensitive text "Not Registered" selects the first
                        // endpoint. Any other status, including "not registered", selects the
                        // second.
                        if (atmActivity.registrationStatus.equals("Not Registered")) {
                            url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(atmActivity.getString(2131820835)));
                        } else {
                            url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(atmActivity.getString(2131820830)));
                        }
                    } catch (Exception ignored) {
                    }
                    // Posts with the shared session token. The screen is passed once through its
                    // activity field and once as itself, in the last position.
                    new ApiRequest(atmActivity.activity, url, "post", params, AppConstants.token, atmActivity).execute();
                }
                break;
            default:
                fragment.dismiss();
                if (atmActivity != null) {
                    // Reads the app-wide flag rather than registrationStatus, so mode 0 and the
                    // other modes can choose differently for the same screen.
                    if (AppConstants.isAtmRegistered) {
                        // On the registered path an empty parameter map is posted.
                        LinkedHashMap params = new LinkedHashMap<>();
                        String url = "";
                        try {
                            url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(atmActivity.getString(2131820831)));
                        } catch (Exception ignored) {
                        }
                        new ApiRequest(atmActivity.activity, url, "post", params, AppConstants.token, atmActivity).execute();
                    } else {
                        LinkedHashMap params = new LinkedHashMap<>();
                        // On the unregistered path exactly one parameter is sent, and its value is
                        // fixed at "0".
                        params.put(ActivityProcess.decode(atmActivity.getResources().getString(2131820661)), "0");
                        String url = "";
                        try {
                            url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(atmActivity.getString(2131820832)));
                        } catch (Exception ignored) {
                        }
                        new ApiRequest(atmActivity.activity, url, "post", params, AppConstants.token, atmActivity).execute();
                    }
                }
                break;
        }
    }
}
