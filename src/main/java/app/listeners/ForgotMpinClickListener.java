/*
 * Handles the back, submit and resend-OTP buttons of the ForgotMpin screen by action code: 0 back,
 * 1 submit, any other value resend. Resend decrements the screen's pendingOtpCount and posts the
 * customer ID with an expiry parameter of 1. Submit checks fields in a fixed order, stopping at
 * the first failure with a snackbar, then posts encrypted customer ID, device ID and MPIN together
 * with the OTP reference and session from mpin.mpinRequest. Both requests use mpin.token and pass
 * the screen as ApiRequest's last argument.
 */
package app.listeners;

import base.BaseActivity;
import android.view.View;

import app.imps.ActivityProcess;
import app.imps.R;
import app.imps.activities.ForgotMpin;
import app.payload.DeviceIdUtils;
import network.ApiRequest;
import utils.EditTextUtils;
import validation.FieldValidator;

import java.util.LinkedHashMap;

/**
 * Click listener for ForgotMpin.
 */
public final class ForgotMpinClickListener implements View.OnClickListener {

    static final int ACTION_BACK = 0;
    static final int ACTION_ONCLICK = 1;

    public final ForgotMpin mpin;
    public final int action;

    public ForgotMpinClickListener(ForgotMpin mpin, int action) {
        this.action = action;
        this.mpin = mpin;
    }

    @Override
    public final void onClick(View v) {
        ForgotMpin mpin = this.mpin;
        if (action != ACTION_BACK) {
            if (action != ACTION_ONCLICK) {
                // Resend the OTP
                try {
                    // Decremented before the request is built, so the count drops even if building
                    // throws; no lower bound is checked here.
                    mpin.pendingOtpCount--;
                    final LinkedHashMap hashMapobj = new LinkedHashMap<>();
                    // The value 1 is an Integer, unlike the string values elsewhere in these maps.
                    hashMapobj.put(ActivityProcess.b(mpin.getResources().getString(R.string.params_otp_expiry_time)), 1);
                    hashMapobj.put(ActivityProcess.b(mpin.getResources().getString(R.string.params_customer_name)), mpin.mpinRequest.customerId);
                    String url = ActivityProcess.b("A496DB28AA05B3DE82B746C8BA14B2722D074B47F71A97D5965C76218A09DB5EEB3603CA25405EB7B99168A9EAB9C4AE").concat(ActivityProcess.b(mpin.getString(R.string.api_resend_otp)));
                    ApiRequest apiRequest = new ApiRequest(mpin.activity, url, "post", hashMapobj, mpin.token, mpin);
                    apiRequest.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (EditTextUtils.textEquals(mpin.oldMpinField, "")) {
                    BaseActivity.showSnackbar(mpin.coordinatorLayout, mpin.getString(R.string.otp_error_alert_message));
                } else if (EditTextUtils.getLength(mpin.oldMpinField) < 6) {
                    BaseActivity.showSnackbar(mpin.coordinatorLayout, mpin.getString(R.string.mpin_length_error_alert_message));
                } else if (EditTextUtils.textEquals(mpin.confirmMpinField, "")) {
                    BaseActivity.showSnackbar(mpin.coordinatorLayout, mpin.getString(R.string.mpin_error_alert_message));
                } else if (EditTextUtils.getLength(mpin.confirmMpinField) < 6) {
                    BaseActivity.showSnackbar(mpin.coordinatorLayout, mpin.getString(R.string.mpin_length_short_error_alert_message));
                } else if (FieldValidator.isWeakPin(mpin.oldMpinField.getText().toString())) {
                    BaseActivity.showSnackbar(mpin.coordinatorLayout, mpin.getString(R.string.weak_mpin_error_alert_message));
                } else if (!mpin.confirmMpinField.getText().toString().equals(mpin.oldMpinField.getText().toString())) {
                    BaseActivity.showSnackbar(mpin.coordinatorLayout, mpin.getString(R.string.mpin_mismatch_error_alert_message));
                } else if (mpin.oldMpinField.getText().toString().equals(mpin.mpinRequest.customerId)) {
                    BaseActivity.showSnackbar(mpin.coordinatorLayout, "Please make sure mpin is not same as customer id");
                } else if (mpin.confirmMpinField.getText().toString().equals(mpin.mpinRequest.customerId)) {
                    BaseActivity.showSnackbar(mpin.coordinatorLayout, "Please make sure entered mpin is not same as customer id");
                } else if (FieldValidator.isWeakPin(mpin.confirmMpinField.getText().toString())) {
                    BaseActivity.showSnackbar(mpin.coordinatorLayout, mpin.getString(R.string.weak_mpin_error_alert_message));
                } else if (EditTextUtils.textEquals(mpin.newMpinField, "")) {
                    BaseActivity.showSnackbar(mpin.coordinatorLayout, mpin.getString(R.string.pin_length_error_alert_message));
                } else if (EditTextUtils.getLength(mpin.newMpinField) < 6) {
                    BaseActivity.showSnackbar(mpin.coordinatorLayout, mpin.getString(R.string.pin_length_error_alert_message));
                } else {
                    // Keyboard is hidden only once every check has passed.
                    mpin.hideKeyboard();
                    try {
                        DeviceIdUtils deviceId = DeviceIdUtils.getInstance(mpin.activity);
                        LinkedHashMap hashMapobj = new LinkedHashMap<>();
                        // The screen's cryptoHelper encrypts customer ID, device ID and MPIN;
                        // channel, reference, session ID and OTP go as plain values.
                        hashMapobj.put(ActivityProcess.b(mpin.getString(R.string.params_customer_name)), mpin.cryptoHelper.encrypt(mpin.mpinRequest.customerId));
                        hashMapobj.put(ActivityProcess.b(mpin.getString(R.string.params_device_token)), mpin.cryptoHelper.encrypt(deviceId.deviceId));
                        // The value sent under the old-MPIN key is the confirm field's text, equal
                        // to oldMpinField's at this point.
                        hashMapobj.put(ActivityProcess.b(mpin.getString(R.string.params_old_mpin)), mpin.cryptoHelper.encrypt(mpin.confirmMpinField.getText().toString()));
                        hashMapobj.put(ActivityProcess.b(mpin.getString(R.string.params_channel)), deviceId.appChannel);
                        hashMapobj.put(ActivityProcess.b(mpin.getString(R.string.params_otp_reference_id)), mpin.mpinRequest.reference);
                        hashMapobj.put(ActivityProcess.b(mpin.getString(R.string.params_otp_session_id)), mpin.mpinRequest.id);
                        hashMapobj.put(ActivityProcess.b(mpin.getString(R.string.params_otp)), mpin.newMpinField.getText().toString());
                        String url = ActivityProcess.b("A496DB28AA05B3DE82B746C8BA14B2722D074B47F71A97D5965C76218A09DB5EEB3603CA25405EB7B99168A9EAB9C4AE").concat(ActivityProcess.b(mpin.getString(R.string.api_forgot_mpin_change)));
                        ApiRequest apiRequest = new ApiRequest(mpin.activity, url, "post", hashMapobj, mpin.token, mpin);
                        apiRequest.execute();
                    } catch (Exception ex) {
                    }
                }
            }
        } else {
            // Back delegates to the screen's own handling.
            mpin.onBackPressed();
        }
    }
}
