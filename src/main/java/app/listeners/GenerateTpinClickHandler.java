/*
 * Drives the TPIN generation screen through an integer action chosen at construction: 0 goes back,
 * 1 asks the server for an OTP, 2 submits the new TPIN together with that OTP, and any other value
 * requests a resend. Actions 1 and 2 first call screen.validate with 0 or 1 and hide the keyboard
 * only once validation passes. Each request is built inside a single try, so a thrown decrypt or
 * device lookup drops that request without sending it. ForgotTpinClickHandler, by contrast, still
 * sends a partly built request.
 */
package app.listeners;

import android.view.View;

public final class GenerateTpinClickHandler implements View.OnClickListener {
    /**
     * Any value other than 0, 1 or 2 reaches the resend branch.
     */
    public final int action;
    public final app.imps.activities.GenerateTpin screen;

    @Override
    public final void onClick(android.view.View view) {
        switch (action) {
            case 0:
                screen.onBackPressed();
                break;
            case 1:
                // The argument selects which fields validate checks: 0 for the OTP request
                // step, 1 for the final submit.
                if (screen.validate(0)) {
                    screen.hideKeyboard();
                    try {
                        app.payload.DeviceIdUtils deviceId = app.payload.DeviceIdUtils.getInstance(screen.activity);
                        java.util.LinkedHashMap params = new java.util.LinkedHashMap();
                        // The OTP request identifies the user by the global customerId and
                        // userReference plus the device id, which is sent under two keys.
                        params.put(app.imps.ActivityProcess.decrypt(screen.getResources().getString(2131820630)), models.AppConstants.customerId);
                        params.put(app.imps.ActivityProcess.decrypt(screen.getResources().getString(2131820671)), models.AppConstants.userReference);
                        params.put(app.imps.ActivityProcess.decrypt(screen.getResources().getString(2131820619)), deviceId.deviceId);
                        params.put(app.imps.ActivityProcess.decrypt(screen.getResources().getString(2131820632)), deviceId.deviceId);
                        String endpoint = app.imps.ActivityProcess.decrypt("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(app.imps.ActivityProcess.decrypt(screen.getString(2131820974)));
                        new network.ApiRequest(screen.activity, endpoint, "post", params, models.AppConstants.token, screen).execute();
                    } catch (Exception ignored) {
                    }
                }
                break;
            case 2:
                if (screen.validate(1)) {
                    screen.hideKeyboard();
                    try {
                        app.payload.DeviceIdUtils deviceId = app.payload.DeviceIdUtils.getInstance(screen.activity);
                        java.util.LinkedHashMap params = new java.util.LinkedHashMap();
                        // The submit adds accountNumber and mobileNumber from the screen's
                        // requestModel to the same customer and device fields the OTP request
                        // uses.
                        params.put(app.imps.ActivityProcess.decrypt(screen.getString(2131820630)), models.AppConstants.customerId);
                        params.put(app.imps.ActivityProcess.decrypt(screen.getString(2131820619)), deviceId.deviceId);
                        params.put(app.imps.ActivityProcess.decrypt(screen.getString(2131820723)), screen.requestModel.accountNumber);
                        params.put(app.imps.ActivityProcess.decrypt(screen.getString(2131820632)), deviceId.deviceId);
                        params.put(app.imps.ActivityProcess.decrypt(screen.getString(2131820655)), screen.requestModel.mobileNumber);
                        // The confirmation field is sent as the TPIN, so it must already match the
                        // first entry through validate(1).
                        params.put(app.imps.ActivityProcess.decrypt(screen.getString(2131820753)), screen.confirmTpinField.getText().toString());
                        // The OTP is sent under the same decrypted key that ForgotTpinClickHandler
                        // uses for its OTP field.
                        params.put(app.imps.ActivityProcess.decrypt(screen.getString(2131820692)), screen.otpField.getText().toString());
                        String endpoint = app.imps.ActivityProcess.decrypt("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(app.imps.ActivityProcess.decrypt(screen.getString(2131821117)));
                        new network.ApiRequest(screen.activity, endpoint, "post", params, models.AppConstants.token, screen).execute();
                    } catch (Exception ignored) {
                    }
                }
                break;
            default:
                // Failures in this branch are printed with printStackTrace rather than ignored.
                try {
                    // The pending count drops on every resend click before the request is built,
                    // with no validation and even if building then throws.
                    screen.pendingOtpCount--;
                    java.util.LinkedHashMap params = new java.util.LinkedHashMap();
                    // The flag is the Integer 1, and the endpoint path comes from a different
                    // resource than the OTP request in case 1.
                    params.put(app.imps.ActivityProcess.decrypt(screen.getResources().getString(2131820661)), 1);
                    params.put(app.imps.ActivityProcess.decrypt(screen.getResources().getString(2131820630)), models.AppConstants.customerId);
                    String endpoint = app.imps.ActivityProcess.decrypt("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(app.imps.ActivityProcess.decrypt(screen.getString(2131820975)));
                    new network.ApiRequest(screen.activity, endpoint, "post", params, models.AppConstants.token, screen).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public GenerateTpinClickHandler(app.imps.activities.GenerateTpin screen, int action) {
        this.action = action;
        this.screen = screen;
    }
}
