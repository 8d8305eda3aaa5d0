/*
 * Handles back, submit and resend-OTP for the ForgotPassword screen by action code: 0 back, 1
 * submit, any other value resend. Resend decrements the screen's pendingOtpCount and posts only
 * the OTP session ID. Submit validates the password pair and the OTP field in a fixed order, one
 * snackbar per failure, then posts the encrypted password with the plain OTP and session ID. Both
 * requests carry password.token and pass the screen as ApiRequest's last argument, and any
 * exception while building them ends the click with no request and no message.
 */
package app.listeners;

import base.BaseActivity;
import android.view.View;

import app.imps.ActivityProcess;
import app.imps.R;
import app.imps.activities.ForgotPassword;
import app.rules.AppHelper;
import app.payload.DeviceIdUtils;
import network.ApiRequest;
import utils.EditTextUtils;

import java.util.LinkedHashMap;

/**
 * Click listener for ForgotPassword.
 */
public final class ForgotPasswordClickListener implements View.OnClickListener {

    static final int ACTION_BACK = 0;
    static final int ACTION_ONCLICK = 1;

    public final ForgotPassword password;
    public final int action;

    public ForgotPasswordClickListener(ForgotPassword password, int action) {
        this.action = action;
        this.password = password;
    }

    @Override
    public final void onClick(View v) {
        ForgotPassword password = this.password;
        if (action != ACTION_BACK) {
            if (action != ACTION_ONCLICK) {
                // Resend the OTP
                try {
                    // Decremented before the request is built, so the count drops even when no
                    // request is sent.
                    password.pendingOtpCount--;
                    LinkedHashMap hashMapobj = new LinkedHashMap<>();
                    // Reads otpSession.id, so the screen's otpSession must be set before resend is
                    // pressed.
                    hashMapobj.put(ActivityProcess.b(password.getResources().getString(R.string.params_otp_session_id)), password.otpSession.id);
                    String url = ActivityProcess.b("A496C2B2CFB04793E888543E5A797A9E084139F01265ED3003952B13EABF931761E15D282404C2405379442A042015BA").concat(ActivityProcess.b(password.getString(R.string.api_forgot_password_resend_otp)));
                    ApiRequest apiRequest = new ApiRequest(password.activity, url, "post", hashMapobj, password.token, password);
                    apiRequest.execute();
                } catch (Exception ex) {
                }
            } else {
                if (EditTextUtils.textEquals(password.newPasswordField, "")) {
                    BaseActivity.showSnackbar(password.coordinatorLayout, password.getString(R.string.null_password_errmsg));
                } else if (EditTextUtils.textEquals(password.confirmPasswordField, "")) {
                    BaseActivity.showSnackbar(password.coordinatorLayout, password.getString(R.string.null_confirm_password_errmsg));
                } else if (!password.confirmPasswordField.getText().toString().equals(password.newPasswordField.getText().toString())) {
                    BaseActivity.showSnackbar(password.coordinatorLayout, password.getString(R.string.password_mismatch_errmsg));
                } else if (EditTextUtils.textEquals(password.passwordField, "")) {
                    BaseActivity.showSnackbar(password.coordinatorLayout, password.getString(R.string.pin_length_error_alert_message));
                } else if (EditTextUtils.getLength(password.passwordField) < 6) {
                    BaseActivity.showSnackbar(password.coordinatorLayout, password.getString(R.string.pin_length_error_alert_message));
                } else if (!AppHelper.isStrongPassword(password.newPasswordField.getText().toString())) {
                    BaseActivity.showSnackbar(password.coordinatorLayout, password.getString(R.string.weak_pwd));
                } else if (!AppHelper.isStrongPassword(password.confirmPasswordField.getText().toString())) {
                    BaseActivity.showSnackbar(password.coordinatorLayout, password.getString(R.string.weak_pwd));
                } else {
                    // Keyboard is hidden only once every check has passed.
                    password.hideKeyboard();
                    try {
                        DeviceIdUtils.initialize(password.activity);
                        LinkedHashMap hashMapobj = new LinkedHashMap<>();
                        // Only the password is encrypted, taken from the confirm field, which
                        // equals the new password here.
                        hashMapobj.put(ActivityProcess.b(password.getResources().getString(R.string.params_password)), password.cryptoHelper.encrypt(password.confirmPasswordField.getText().toString()));
                        hashMapobj.put(ActivityProcess.b(password.getResources().getString(R.string.params_otp)), password.passwordField.getText().toString());
                        hashMapobj.put(ActivityProcess.b(password.getResources().getString(R.string.params_otp_session_id)), password.otpSession.id);
                        String url = ActivityProcess.b("A496C2B2CFB04793E888543E5A797A9E084139F01265ED3003952B13EABF931761E15D282404C2405379442A042015BA").concat(ActivityProcess.b(password.getString(R.string.api_forgot_password_change)));
                        ApiRequest apiRequest = new ApiRequest(password.activity, url, "post", hashMapobj, password.token, password);
                        apiRequest.execute();
                    } catch (Exception ex) {
                    }
                }
            }
        } else {
            password.onBackPressed();
        }
    }
}
