/*
 * Turns clicks on the forgot-TPIN screen into one of four actions, fixed by an integer given at
 * construction: 0 goes back, 1 posts the confirm-TPIN and OTP fields, 2 posts the customer id with
 * flag "0", and any other value sends the resend request. Each request path fills a LinkedHashMap
 * whose keys are decrypted string resources. It builds the endpoint by appending a decrypted path
 * to a shared decrypted prefix, then executes a network.ApiRequest with the global token and the
 * screen. Cases 1 and 2 write screen.otp_flag just before calling screen.validate(), so the flag
 * decides what validate checks on that click.
 */
package app.listeners;

import android.view.View;

public final class ForgotTpinClickHandler implements View.OnClickListener {
    /**
     * Any value other than 0, 1 or 2 reaches the resend branch.
     */
    public final int action;
    public final app.imps.activities.ForgotTpin screen;

    @Override
    public final void onClick(android.view.View view) {
        switch (action) {
            case 0:
                screen.onBackPressed();
                break;
            case 1:
                // The flag is set before validate() so that validation requires the OTP field
                // here; action 2 sets it true, so order matters.
                screen.otp_flag = false;
                if (screen.validate()) {
                    java.util.LinkedHashMap params = new java.util.LinkedHashMap();
                    String str = "";
                    // If a decrypt call throws, the exception is dropped, str may stay empty and
                    // params may be only partly filled, yet the request below is still sent.
                    try {
                        params.put(app.imps.ActivityProcess.decrypt(screen.getString(2131820682)), "000000");
                        params.put(app.imps.ActivityProcess.decrypt(screen.getString(2131820679)), screen.et_confirm_tpin.getText().toString());
                        params.put(app.imps.ActivityProcess.decrypt(screen.getString(2131820692)), screen.et_otp.getText().toString());
                        str = app.imps.ActivityProcess.decrypt("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(app.imps.ActivityProcess.decrypt(screen.getString(2131821104)));
                    } catch (Exception ignored) {
                    }
                    new network.ApiRequest(screen.activity, str, "post", params, models.AppConstants.token, screen).execute();
                }
                // The keyboard is hidden whether or not validation passed; case 2 does not hide
                // it.
                screen.hideKeyboard();
                break;
            case 2:
                screen.otp_flag = true;
                if (screen.validate()) {
                    java.util.LinkedHashMap params = new java.util.LinkedHashMap();
                    String str = "";
                    try {
                        params.put(app.imps.ActivityProcess.decrypt(screen.getString(2131820661)), "0");
                        params.put(app.imps.ActivityProcess.decrypt(screen.getString(2131820630)), models.AppConstants.customerId);
                        str = app.imps.ActivityProcess.decrypt("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(app.imps.ActivityProcess.decrypt(screen.getString(2131821105)));
                    } catch (Exception ignored) {
                    }
                    new network.ApiRequest(screen.activity, str, "post", params, models.AppConstants.token, screen).execute();
                }
                break;
            default:
                // resend request: same endpoint as action 2, flagged with "1"
                screen.pendingOtpCount--;
                java.util.LinkedHashMap params = new java.util.LinkedHashMap();
                String str = "";
                try {
                    params.put(app.imps.ActivityProcess.decrypt(screen.getString(2131820661)), "1");
                    params.put(app.imps.ActivityProcess.decrypt(screen.getString(2131820630)), models.AppConstants.customerId);
                    str = app.imps.ActivityProcess.decrypt("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(app.imps.ActivityProcess.decrypt(screen.getString(2131821105)));
                } catch (Exception ignored) {
                }
                new network.ApiRequest(screen.activity, str, "post", params, models.AppConstants.token, screen).execute();
                break;
        }
    }

    public ForgotTpinClickHandler(app.imps.activities.ForgotTpin screen, int action) {
        this.action = action;
        this.screen = screen;
    }
}
