/*
 * Handles clicks on the cheque upload screen, branching on the action code fixed at construction.
 * Action 0 goes back. Action 1 hides the keyboard and hands over to
 * ChequeUpload.requestChequeStatus if the amount text is long enough, otherwise it shows a
 * snackbar. Any other action checks that bank name, date and cheque number are filled. It then
 * builds a parameter map whose keys are decoded from string resources and posts it through
 * ApiRequest with AppConstants.token, passing the screen last.
 */
package app.listeners;

import base.BaseActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.imps.ActivityProcess;
import app.imps.activities.ChequeUpload;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import network.ApiRequest;
import models.AppConstants;
import app.payload.DeviceIdUtils;

public final class ChequeUploadClickListener implements View.OnClickListener {
    public final int action;
    public final ChequeUpload upload;

    public ChequeUploadClickListener(ChequeUpload screen, int action) {
        this.action = action;
        this.upload = screen;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.upload.onBackPressed();
                return;
            case 1:
                try {
                    ChequeUpload cu = this.upload;
                    // The keyboard can only be hidden through a focused view's window token, so
                    // nothing is hidden when no view has focus.
                    View focused = cu.getCurrentFocus();
                    if (focused != null) {
                        ((InputMethodManager) cu.getSystemService("input_method")).hideSoftInputFromWindow(focused.getWindowToken(), 0);
                    }
                    // Counts characters of the raw text, not its value: "100000" and "1000.5" both
                    // have six characters and pass, while "99999" has five and shows the snackbar.
                    if (cu.amountInput.getText().toString().length() >= 6) {
                        ChequeUpload.requestChequeStatus(cu);
                        return;
                    }
                    BaseActivity.showSnackbar(cu.rootLayout, cu.getString(2131820902));
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                ChequeUpload cu = this.upload;
                cu.dateInput.getText().toString();
                Date currentTime = Calendar.getInstance().getTime();
                System.out.println("Current time => " + currentTime);

                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(currentTime);
                String tempChequeNumber = cu.chequeNumberInput.getText().toString();
                try {
                    Double.parseDouble(tempChequeNumber);
                } catch (NumberFormatException e2) {
                }
                // Checks run in this order and the first empty field decides the message; amount,
                // MICR, account number and transaction code are not checked in this branch.
                if (cu.bankNameInput.getText().toString().isEmpty()) {
                    BaseActivity.showSnackbar(cu.rootLayout, cu.getString(2131821023));
                    return;
                } else if (cu.dateInput.getText().toString().isEmpty()) {
                    BaseActivity.showSnackbar(cu.rootLayout, cu.getString(2131821024));
                    return;
                } else if (cu.chequeNumberInput.getText().toString().isEmpty()) {
                    BaseActivity.showSnackbar(cu.rootLayout, cu.getString(2131821602));
                    return;
                }
                // LinkedHashMap keeps insertion order, so entries reach ApiRequest in the order
                // they are put below.
                Map<String, String> userSessin = new LinkedHashMap();
                String url = "";
                try {
                    userSessin.put(ActivityProcess.decode(cu.getResources().getString(2131820799)), cu.accountSpinner.getSelectedItem().toString());
                    userSessin.put(ActivityProcess.decode(cu.getResources().getString(2131820621)), cu.amountInput.getText().toString());
                    userSessin.put(ActivityProcess.decode(cu.getResources().getString(2131820597)), cu.bankNameInput.getText().toString());
                    userSessin.put(ActivityProcess.decode(cu.getResources().getString(2131820574)), cu.chequeNumberInput.getText().toString());
                    userSessin.put(ActivityProcess.decode(cu.getResources().getString(2131820669)), cu.micrInput.getText().toString());
                    userSessin.put(ActivityProcess.decode(cu.getResources().getString(2131820740)), cu.accountNumberInput.getText().toString());
                    userSessin.put(ActivityProcess.decode(cu.getResources().getString(2131820754)), cu.transactionCodeInput.getText().toString());
                    // This parameter is always sent as an empty string.
                    userSessin.put(ActivityProcess.decode(cu.getResources().getString(2131820627)), "");
                    userSessin.put(ActivityProcess.decode(cu.getResources().getString(2131820622)), cu.dateInput.getText().toString());
                    // The device identifier comes from DeviceIdUtils for the screen's activity.
                    userSessin.put(ActivityProcess.decode(cu.getResources().getString(2131820632)), DeviceIdUtils.getDeviceId(cu.activity));
                    // Same encoded base as the other listeners, followed by this screen's decoded
                    // resource string.
                    url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3");
                    url = url.concat(ActivityProcess.decode(cu.getString(2131821588)));
                } catch (Exception e5) {
                }
                ChequeUpload chequeUpload = cu;
                new ApiRequest(chequeUpload.activity, url, "post", userSessin, AppConstants.token, chequeUpload).execute();
                return;
        }
    }
}
