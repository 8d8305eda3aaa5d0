/*
 * Handles clicks on the cheque status screen: action 0 goes back, and any other action validates
 * the cheque number and sends a status query. The number must be non-empty and at least four
 * characters, and each failure shows its own message. A valid number goes as a GET through
 * ApiRequest with the selected spinner status and AppConstants.token. Any exception while building
 * or starting it shows a retry snackbar.
 */
package app.listeners;

import base.BaseActivity;
import android.view.View;

import app.imps.ActivityProcess;
import app.imps.activities.ChequeStatus;

import java.util.LinkedHashMap;
import java.util.Map;

import utils.EditTextUtils;
import network.ApiRequest;
import models.AppConstants;

public final class ChequeStatusClickListener implements View.OnClickListener {
    public final int action;
    public final ChequeStatus screen;

    public ChequeStatusClickListener(ChequeStatus screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.screen.onBackPressed();
                return;
            default:
                ChequeStatus cs = this.screen;
                if (EditTextUtils.textEquals(cs.chequeNoInput, "")) {
                    BaseActivity.showSnackbar(cs.rootLayout, cs.getString(2131821621));
                } else if (EditTextUtils.textLength(cs.chequeNoInput) < 4) {
                    BaseActivity.showSnackbar(cs.rootLayout, cs.getString(2131821622));
                } else {
                    try {
                        Map<String, String> userSessin = new LinkedHashMap();
                        // left-pad the cheque number with zeros to 12 digits
                        String dd = "000000000000" + cs.chequeNoInput.getText().toString();
                        userSessin.put("a", cs.statusSpinner.getSelectedItem().toString());
                        // Keeps the last twelve characters. "1234" padded gives 16 characters, and
                        // substring(4, 16) yields "000000001234". Input longer than twelve keeps
                        // only its last twelve characters.
                        userSessin.put("instNo", dd.substring(dd.length() - 12, dd.length()));
                        String url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3");
                        url = url.concat(ActivityProcess.decode(cs.getString(2131821079)));
                        new ApiRequest(cs.activity, url, "get", userSessin, AppConstants.token, cs).execute();
                    } catch (Exception e) {
                        BaseActivity.showSnackbar(cs.rootLayout, "Unable to check the cheque status. Please try again.");
                    }
                }
        }
    }
}
