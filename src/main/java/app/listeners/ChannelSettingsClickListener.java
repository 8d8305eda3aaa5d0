/*
 * Handles clicks on the transaction channel settings screen, with the action code fixed at
 * construction picking the branch: 0 goes back, and any other value validates and submits.
 * Validation reads three text fields in order (per-account maximum, per-transaction maximum,
 * transaction count) and stops at the first blank or zero one with a snackbar on the coordinator
 * layout. Only when all three pass is a URL built from two decoded parts and an ApiRequest posted
 * with the shared AppConstants.token, with the screen as its last argument.
 */
package app.listeners;

import base.BaseActivity;
import android.view.View;

import app.imps.ActivityProcess;
import app.imps.activities.TransactionChannelSettings;

import java.util.LinkedHashMap;
import java.util.Map;

import network.ApiRequest;
import models.AppConstants;

public final class ChannelSettingsClickListener implements View.OnClickListener {
    public final int                     action;
    public final TransactionChannelSettings screen;

    public ChannelSettingsClickListener(TransactionChannelSettings screen, int action) {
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
                TransactionChannelSettings tc = this.screen;
                // Only the four exact strings are rejected, so a value such as "0.000" or " 0"
                // passes this check.
                CharSequence inputLimit = tc.maxAmountPerAccountField.getText().toString();

                // The field text is compared with String literals: empty or a written zero in any
                // of these forms counts as missing.
                if (inputLimit.equals("") || inputLimit.equals("0") || inputLimit.equals("0.0") || inputLimit.equals("0.00")) {
                    BaseActivity.showSnackbar(tc.coordinatorLayout, tc.getString(2131821636));
                } else {
                    CharSequence inputLimit2 = tc.maxAmountPerTxnField.getText().toString();
                    if (inputLimit2.equals("") || inputLimit2.equals("0") || inputLimit2.equals("0.0") || inputLimit2.equals("0.00")) {
                        BaseActivity.showSnackbar(tc.coordinatorLayout, tc.getString(2131821636));
                    } else {
                        // The variable is reused for the count field, which is rejected on the
                        // same four strings.
                        inputLimit2 = tc.maxTxnCountField.getText().toString();
                        if (inputLimit2.equals("") || inputLimit2.equals("0") || inputLimit2.equals("0.0") || inputLimit2.equals("0.00")) {
                            // The count check shows a different message resource from the two
                            // amount checks.
                            BaseActivity.showSnackbar(tc.coordinatorLayout, tc.getString(2131821637));
                        } else {
                            try {
                                Map<String, String> userSessin = new LinkedHashMap();
                                // The endpoint is this decoded base plus the decoded value of a
                                // string resource. Any exception from decoding or starting the
                                // request is printed, and the click ends with no snackbar.
                                String url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3");
                                url = url.concat(ActivityProcess.decode(tc.getString(2131820888)));
                                new ApiRequest(tc.activity, url, "post", userSessin, AppConstants.token, tc).execute();
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                    }
                }
        }
    }
}
