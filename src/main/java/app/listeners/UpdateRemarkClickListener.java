/*
 * Handles taps on the update-remark screen. Mode 0 goes back; any other mode checks both input
 * fields and, if both hold text, posts the remark through ApiRequest with the screen as callback
 * target. The request's shape depends on remarkData.headId: without a head (-1) the transaction is
 * named by its identifier and type, otherwise by the head id, and the two cases use different
 * decrypted endpoints. Head text, remark text, account and amount are sent in both cases.
 */
package app.listeners;

import base.BaseActivity;
import android.util.Log;
import android.view.View;

import app.imps.ActivityProcess;
import app.imps.activities.UpdateRemark;
import models.AppConstants;
import data.TransactionDetails;
import network.ApiRequest;
import utils.EditTextUtils;

import java.util.LinkedHashMap;

/**
 * Click listener for update remark view clicks.
 * mode 0: back press, any other mode: submit remark.
 */
public final class UpdateRemarkClickListener implements View.OnClickListener {

    public final int mode;
    public final UpdateRemark activity;

    public UpdateRemarkClickListener(UpdateRemark activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: // back button click
                activity.onBackPressed();
                break;

            default: // submit remark click
                // Both field values are written to the debug log before any check runs.
                Log.d(",edtRemark.getText()", activity.remarkField.getText().toString());
                Log.d("edtRemark.clearedValue", "Abc" + activity.pendingText);

                // The suggestion field is checked first and only for exactly empty text, so spaces
                // alone pass; the remark field's check is left to EditTextUtils.isEmpty. Each
                // failed check shows its own snackbar and sends nothing.
                if (activity.suggestField.getText().toString().equalsIgnoreCase("")) {
                    BaseActivity.showSnackbar(activity.rootLayout, activity.getString(2131821656));
                } else if (EditTextUtils.isEmpty(activity.remarkField, "")) {
                    BaseActivity.showSnackbar(activity.rootLayout, activity.getString(2131821655));
                } else {
                    // LinkedHashMap keeps the identifying keys ahead of headTxt, remarks, account
                    // and txnAmount.
                    LinkedHashMap<String, Object> requestParams = new LinkedHashMap<>();

                    try {
                        TransactionDetails remarkData = activity.remarkData;
                        int headId = remarkData.headId;
                        String apiPath;
                        // -1 means no server remark head: the remark is tied to the transaction itself
                        if (headId == -1) {
                            requestParams.put("txnIdentifier", remarkData.txnIdentifier);
                            requestParams.put("txnType", activity.remarkData.type);
                            apiPath = ActivityProcess.decrypt("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                                    .concat(ActivityProcess.decrypt(activity.getString(2131821078)));
                        } else {
                            // headId is put as an int, while the other parameters are the field
                            // values as they stand.
                            requestParams.put("headId", headId);
                            apiPath = ActivityProcess.decrypt("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                                    .concat(ActivityProcess.decrypt(activity.getString(2131821086)));
                        }

                        // These four keys are added after the branch, so both request shapes carry
                        // them.
                        requestParams.put("headTxt", activity.suggestField.getText().toString());
                        requestParams.put("remarks", activity.remarkField.getText().toString());
                        requestParams.put("account", activity.remarkData.accountNumber);
                        requestParams.put("txnAmount", activity.remarkData.amount);

                        new ApiRequest(activity.activity,
                                apiPath,
                                "post",
                                requestParams,
                                AppConstants.token,
                                activity).execute();

                    } catch (Exception e) {
                        // A failed decryption or field read skips the request; the error is only
                        // printed and no snackbar is shown.
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
