/*
 * Click handler for OtpAuthentication: mode 0 goes back, and any other mode resends an OTP. The
 * resend body and endpoint depend on which flow opened the screen, checked in a fixed order: a
 * non-null beneficiaryInfo first, then the activityName string. Body keys are decoded from string
 * resources, and values come mostly from activity.confirmRequest and AppConstants. The request is
 * posted through ApiRequest with AppConstants.token and the activity's context.
 */
package app.listeners;

import android.view.View;

import app.imps.ActivityProcess;
import app.imps.R;
import app.imps.activities.OtpAuthentication;
import models.AppConstants;
import network.ApiRequest;
import app.imps.payments.DatacardRechargeFragment;
import app.imps.payments.DthRechargeFragment;
import app.imps.payments.RechargeFormFragment;

import java.util.LinkedHashMap;

public final class OtpAuthClickListener implements View.OnClickListener {
    public final int mode;
    public final OtpAuthentication activity;

    public OtpAuthClickListener(OtpAuthentication activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.onBackPressed();
                break;
            default:
                // resend otp counter
                activity.resendRemaining--;

                String URL = "";
                LinkedHashMap<String, Object> json = new LinkedHashMap<>();

                try {
                    // beneficiaryInfo takes priority over activityName: whenever it is set, this
                    // branch runs whatever the name says. The beneficiary id is sent only in
                    // encrypted form, with the customer key fixed at 0 and retry set to "1".
                    if (activity.beneficiaryInfo != null) {
                        json.put(ActivityProcess.decode(activity.getResources().getString(R.string.pay_btn)), "N/A");
                        json.put("beneficiaryIdEncy", activity.cryptoHelper.encrypt(activity.confirmRequest.beneficiaryId));
                        json.put(ActivityProcess.decode(activity.getResources().getString(R.string.customerId)), 0);
                        json.put(ActivityProcess.decode(activity.getResources().getString(R.string.retry)), "1");
                        // The endpoint path resource is looked up by a raw numeric id rather than
                        // an R.string field.
                        URL = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(activity.getString(2131820988)));
                    } else if (activity.activityName.equalsIgnoreCase("TransactionOnOff")) {
                        json.put(ActivityProcess.decode(activity.getResources().getString(R.string.channel_btn)), AppConstants.channel);
                        json.put(ActivityProcess.decode(activity.getResources().getString(R.string.status)), activity.status);
                        json.put(ActivityProcess.decode(activity.getResources().getString(R.string.OTPtype)), activity.confirmRequest.name);
                        URL = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(activity.getString(R.string.oatm)));
                    } else if (activity.activityName.equalsIgnoreCase("FUNDS_TRANSFER")) {
                        json.put(ActivityProcess.decode(activity.getResources().getString(R.string.OTPtype)), activity.confirmRequest.name);
                        json.put(ActivityProcess.decode(activity.getResources().getString(R.string.remitter)), activity.confirmRequest.accountNumber);
                        json.put(ActivityProcess.decode(activity.getResources().getString(R.string.platform)), AppConstants.platform);
                        URL = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(activity.getString(R.string.refresh_wallet)));
                    } else if (activity.activityName.equalsIgnoreCase("BillsInstaPayConfirm")) {
                        json.put(ActivityProcess.decode(activity.getResources().getString(R.string.channel_btn)), AppConstants.channel);
                        json.put(ActivityProcess.decode(activity.getResources().getString(R.string.remitter)), activity.confirmRequest.accountNumber);
                        json.put(ActivityProcess.decode(activity.getResources().getString(R.string.OTPtype)), activity.confirmRequest.name);
                        json.put(ActivityProcess.decode(activity.getResources().getString(R.string.platform)), AppConstants.platform);
                        URL = ActivityProcess.decode("D816CECA5694F6A576A15A0FAB356D1922BD0C56FA6332E2A018F2790470213D4F67707CD7B6B57A041B1DA5F518BDF8").concat(ActivityProcess.decode(activity.getString(R.string.resend_Otp)));
                    } else if (activity.activityName.equalsIgnoreCase(RechargeFormFragment.class.getSimpleName()) || activity.activityName.equalsIgnoreCase(DthRechargeFragment.class.getSimpleName()) || activity.activityName.equalsIgnoreCase(DatacardRechargeFragment.class.getSimpleName())) {
                        json.put(ActivityProcess.decode(activity.getResources().getString(R.string.channel_btn)), AppConstants.channel);
                        json.put(ActivityProcess.decode(activity.getResources().getString(R.string.remitter)), activity.confirmRequest.accountNumber);
                        json.put(ActivityProcess.decode(activity.getResources().getString(R.string.OTPtype)), activity.confirmRequest.name);
                        json.put(ActivityProcess.decode(activity.getResources().getString(R.string.platform)), AppConstants.platform);
                        URL = ActivityProcess.decode("D816CECA5694F6A576A15A0FAB356D1922BD0C56FA6332E2A018F2790470213D4F67707CD7B6B57A041B1DA5F518BDF8").concat(ActivityProcess.decode(activity.getString(R.string.resend_Otp)));
                    } else if (activity.activityName.equalsIgnoreCase("FingerAuthentication")) {
                        json.put(ActivityProcess.decode(activity.getResources().getString(R.string.channel_btn)), AppConstants.channel);
                        json.put(ActivityProcess.decode(activity.getResources().getString(R.string.retry)), "1");
                        URL = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(activity.getString(R.string.authentication_with_otp)));
                    } else if (activity.activityName.equalsIgnoreCase("ResetDevice")) {
                        json.put(ActivityProcess.decode(activity.getResources().getString(R.string.channel_btn)), AppConstants.channel);
                        json.put(ActivityProcess.decode(activity.getResources().getString(R.string.retry)), "1");
                        URL = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(activity.getString(R.string.transaction_release_device)));
                    } else if (activity.activityName.equalsIgnoreCase("AtmTransactionOn")) {
                        json.put(ActivityProcess.decode(activity.getResources().getString(R.string.retry)), "1");
                        URL = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(activity.getString(R.string.atm_finger_auth)));
                    }
                } catch (Exception ignored) {
                }

                // If no branch matches or decoding throws, URL stays empty and the body may be
                // empty or partial. The request is still built and executed.
                ApiRequest apiCall = new ApiRequest(activity.context, URL, "post", json, AppConstants.token, activity);
                apiCall.execute();
                break;
        }
    }
}
