/*
 * Click handler for BeneficiaryModify whose mode picks the action: 0 goes back, 1 is the submit
 * button, and any other mode resends the OTP. The submit button does two jobs. When its text
 * equals the resend_otp string it requests an OTP; otherwise it validates the count, amount and
 * OTP fields and posts the limits update. Each request sends a LinkedHashMap body through
 * ApiRequest with AppConstants.token, passing the activity itself as the last argument.
 */
package app.listeners;

import android.view.View;

import app.imps.ActivityProcess;
import app.imps.R;
import app.imps.activities.BeneficiaryModify;
import base.BaseActivity;
import models.AppConstants;
import network.ApiRequest;
import utils.EditTextUtils;

import java.util.LinkedHashMap;

public final class BeneficiaryModifyClickListener implements View.OnClickListener {
    public final int mode;
    public final BeneficiaryModify activity;

    public BeneficiaryModifyClickListener(BeneficiaryModify activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                this.activity.onBackPressed();
                break;
            case 1:
                BeneficiaryModify activity = this.activity;

                // The button's label, compared with the resend_otp string, decides whether this
                // tap asks for an OTP or submits the new limits.
                if (activity.submitButton.getText().equals(activity.getString(R.string.resend_otp))) { // resend otp
                    String url = "";
                    LinkedHashMap<String, Object> json = new LinkedHashMap<>();

                    // The id is sent only in encrypted form under beneficiaryIdEncy, with
                    // beneficiaryId fixed at 0. is_resend is "0" here and "1" in the default
                    // branch.
                    json.put("beneficiaryId", 0);
                    json.put("beneficiaryIdEncy", activity.cryptoHelper.encrypt(activity.beneficiary.id));
                    json.put("remitterAccount", "NA");
                    json.put("is_resend", "0");

                    // If decoding throws, url stays empty and the request is still built and
                    // executed with it.
                    try {
                        url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(activity.getString(R.string.verify_vpa)));
                    } catch (Exception ignored) {
                    }

                    ApiRequest apiCall = new ApiRequest(activity.activity, url, "post", json, AppConstants.token, activity);
                    apiCall.execute();
                } else {
                    // Checks run in the order count, amount, OTP and stop at the first failure. A
                    // count or amount equal to "0" or empty is rejected; for example, count "5"
                    // with amount "0" shows the amount error.
                    if (EditTextUtils.isTextEqual(activity.txnCountLimitField, "0") || EditTextUtils.isTextEqual(activity.txnCountLimitField, "")) {
                        BaseActivity.showSnackbar(activity.rootLayout, activity.getString(R.string.transaction_count_error));
                    } else if (EditTextUtils.isTextEqual(activity.txnAmountLimitField, "0") || EditTextUtils.isTextEqual(activity.txnAmountLimitField, "")) {
                        BaseActivity.showSnackbar(activity.rootLayout, activity.getString(R.string.transaction_amount_error));
                    } else if (EditTextUtils.isTextEqual(activity.otpField, ""))
                        BaseActivity.showSnackbar(activity.rootLayout, activity.getString(R.string.otp_error));
                    else {
                        String url = "";
                        LinkedHashMap<String, Object> json = new LinkedHashMap<>();

                        // Unlike the OTP request, this body carries the plain beneficiary id and
                        // the raw texts of the three fields.
                        json.put("beneficiaryId", activity.beneficiary.id);
                        json.put("amount", activity.txnAmountLimitField.getText().toString());
                        json.put("count", activity.txnCountLimitField.getText().toString());
                        json.put("OTP", activity.otpField.getText().toString());

                        try {
                            url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(activity.getString(R.string.activate_deactivate)));
                        } catch (Exception ignored) {
                        }

                        ApiRequest apiCall = new ApiRequest(activity.activity, url, "post", json, AppConstants.token, activity);
                        apiCall.execute();
                    }
                }
                break;
            default:
                activity = this.activity;

                // The counter goes down before the request is sent, whatever its outcome. Nothing
                // here compares it with zero.
                activity.resendSeconds--;
                String url = "";
                LinkedHashMap<String, Object> json = new LinkedHashMap<>();

                // The body matches the first OTP request except that is_resend is "1".
                json.put("remitterAccount", "NA");
                json.put("beneficiaryId", 0);
                json.put("beneficiaryIdEncy", activity.cryptoHelper.encrypt(activity.beneficiary.id));
                json.put("is_resend", "1"); // resend flag

                try {
                    url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(activity.getString(R.string.verify_vpa)));
                } catch (Exception ignored) {
                }

                ApiRequest apiCall = new ApiRequest(activity.activity, url, "post", json, AppConstants.token, activity);
                apiCall.execute();
                break;
        }
    }
}
