/*
 * Click handler for QuickTransfer: mode 0 checks the entered account number and fetches the
 * remitter, and any other mode goes back. Both checks must pass before the account number is sent
 * as a GET request through ApiRequest with AppConstants.token.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import app.imps.ActivityProcess;
import app.imps.R;
import app.imps.activities.QuickTransfer;
import base.BaseActivity;
import models.AppConstants;
import network.ApiRequest;
import utils.EditTextUtils;

import java.util.LinkedHashMap;

public final class QuickTransferClickListener implements View.OnClickListener {
    public final int mode;
    public final QuickTransfer activity;

    public QuickTransferClickListener(QuickTransfer activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                QuickTransfer activity = this.activity;
                // The two fields must be equal ignoring case, then accountNumberInput needs at
                // least 13 characters. For example, 12 matching digits show the length error,
                // while 13 matching digits go on to the request.
                if (!activity.accountNumberInput.getText().toString().equalsIgnoreCase(activity.amountInput.getText().toString()))
                    BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.rem_con_no_nmtc));
                else if (EditTextUtils.getLength(activity.accountNumberInput) < 13)
                    BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.tst_acc_num_val_cr));
                else {
                    String remitter = activity.accountNumberInput.getText().toString();
                    String url = "";
                    LinkedHashMap<String, Object> json = new LinkedHashMap<>();

                    try {
                        // The body key is a string resource looked up by a raw numeric id and
                        // decoded like the URL parts.
                        json.put(ActivityProcess.decode(activity.getResources().getString(2131820567)), remitter);
                        url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(activity.getString(R.string.fetch_remitter)));
                    } catch (Exception e) {
                        // A decoding failure is only logged under the Crypto tag. The request then
                        // goes out with whatever url and body were built before the failure.
                        Log.i("Crypto", e.toString());
                    }

                    ApiRequest apiCall = new ApiRequest(activity.activity, url, "get", json, AppConstants.token, activity);
                    apiCall.execute();
                }
                break;
            default:
                this.activity.onBackPressed();
                break;
        }
    }
}
