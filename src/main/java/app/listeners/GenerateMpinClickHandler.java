/*
 * Handles clicks on the MPIN generation screen, with behaviour fixed by an integer passed at
 * construction: 0 goes back, 1 runs a chain of field checks and, if all pass, posts the new MPIN
 * with identity and device details, and any other value posts a resend request and lowers the
 * screen's pending OTP count. The checks run in a fixed order and only the first failure is shown,
 * as a snackbar on the screen's coordinator layout. Both request paths authenticate with the
 * screen's own token field, while the other listeners here use models.AppConstants.token.
 */
package app.listeners;

import base.BaseActivity;
import android.view.View;

public final class GenerateMpinClickHandler implements View.OnClickListener {
    public final int action;
    public final app.imps.activities.GenerateMpin screen;

    @Override
    public final void onClick(android.view.View view) {
        switch (action) {
            case 0:
                screen.onBackPressed();
                break;
            case 1:
                // validate all fields, showing the first failing message
                if (utils.EditTextUtils.textEquals(screen.mpinField, "")) {
                    BaseActivity.showSnackbar(screen.coordinatorLayout, screen.getString(2131821666));
                } else if (utils.EditTextUtils.textLength(screen.mpinField) < 6) {
                    BaseActivity.showSnackbar(screen.coordinatorLayout, screen.getString(2131821666));
                } else if (utils.EditTextUtils.textEquals(screen.confirmMpinField, "")) {
                    BaseActivity.showSnackbar(screen.coordinatorLayout, screen.getString(2131821627));
                } else if (utils.EditTextUtils.textLength(screen.confirmMpinField) < 6) {
                    BaseActivity.showSnackbar(screen.coordinatorLayout, screen.getString(2131821664));
                } else if (validation.FieldValidator.isWeakPin(screen.mpinField.getText().toString())) {
                    BaseActivity.showSnackbar(screen.coordinatorLayout, screen.getString(2131821641));
                } else if (!screen.confirmMpinField.getText().toString().equals(screen.mpinField.getText().toString())) {
                    BaseActivity.showSnackbar(screen.coordinatorLayout, screen.getString(2131821644));
                } else if (screen.mpinField.getText().toString().equals(screen.requestModel.customerId)) {
                    BaseActivity.showSnackbar(screen.coordinatorLayout, "Please make sure mpin is not same as customer id");
                } else if (screen.confirmMpinField.getText().toString().equals(screen.requestModel.customerId)) {
                    BaseActivity.showSnackbar(screen.coordinatorLayout, "Please make sure entered mpin is not same as customer id");
                } else if (validation.FieldValidator.isWeakPin(screen.confirmMpinField.getText().toString())) {
                    BaseActivity.showSnackbar(screen.coordinatorLayout, screen.getString(2131821641));
                } else if (utils.EditTextUtils.textEquals(screen.mpinInput, "")) {
                    BaseActivity.showSnackbar(screen.coordinatorLayout, screen.getString(2131821651));
                } else if (utils.EditTextUtils.textLength(screen.mpinInput) < 6) {
                    BaseActivity.showSnackbar(screen.coordinatorLayout, screen.getString(2131821651));
                } else {
                    // Everything from device lookup to execute sits in one try, so any exception,
                    // including a failed decrypt, stops the request and shows nothing to the user.
                    try {
                        // The device id comes from the shared DeviceIdUtils instance and is sent
                        // twice, under two different keys.
                        app.payload.DeviceIdUtils deviceId = app.payload.DeviceIdUtils.getInstance(screen.activity);
                        java.util.LinkedHashMap params = new java.util.LinkedHashMap();
                        params.put(app.imps.ActivityProcess.decrypt(screen.getString(2131820630)), screen.requestModel.customerId);
                        params.put(app.imps.ActivityProcess.decrypt(screen.getString(2131820619)), deviceId.deviceId);
                        params.put(app.imps.ActivityProcess.decrypt(screen.getString(2131820723)), screen.requestModel.accountNumber);
                        params.put(app.imps.ActivityProcess.decrypt(screen.getString(2131820632)), deviceId.deviceId);
                        params.put(app.imps.ActivityProcess.decrypt(screen.getString(2131820655)), screen.requestModel.mobileNumber);
                        // The confirmation field is sent; it equals mpinField here because
                        // mismatches were rejected above.
                        params.put(app.imps.ActivityProcess.decrypt(screen.getString(2131820673)), screen.confirmMpinField.getText().toString());
                        params.put(app.imps.ActivityProcess.decrypt(screen.getString(2131820692)), screen.mpinInput.getText().toString());
                        String endpoint = app.imps.ActivityProcess.decrypt("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(app.imps.ActivityProcess.decrypt(screen.getString(2131821112)));
                        new network.ApiRequest(screen.activity, endpoint, "post", params, screen.token, screen).execute();
                    } catch (Exception ignored) {
                    }
                }
                break;
            default:
                try {
                    // The count is lowered before the request is built and stays lowered even if
                    // building it throws.
                    screen.pendingOtpCount--;
                    java.util.LinkedHashMap params = new java.util.LinkedHashMap();
                    // The resend flag here is the Integer 1, not the string "1" that
                    // ForgotTpinClickHandler sends under the same key.
                    params.put(app.imps.ActivityProcess.decrypt(screen.getResources().getString(2131820661)), 1);
                    params.put(app.imps.ActivityProcess.decrypt(screen.getResources().getString(2131820630)), screen.requestModel.customerId);
                    String endpoint = app.imps.ActivityProcess.decrypt("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(app.imps.ActivityProcess.decrypt(screen.getString(2131820972)));
                    new network.ApiRequest(screen.activity, endpoint, "post", params, screen.token, screen).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public GenerateMpinClickHandler(app.imps.activities.GenerateMpin screen, int action) {
        this.action = action;
        this.screen = screen;
    }
}
