/*
 * Handles the two kinds of tap on the complaint and feedback screen. Action 0 goes back. Any other
 * action refuses an empty message with a snackbar, or else sends the typed message with both
 * spinner selections as a POST request.
 */
package app.listeners;

import base.BaseActivity;
import android.view.View;

import app.imps.ActivityProcess;
import app.imps.activities.BankingServicesComplaintFeedback;
import utils.EditTextUtils;
import network.ApiRequest;
import models.AppConstants;

import java.util.LinkedHashMap;

public final class ComplaintFeedbackClickListener implements View.OnClickListener {
    public final int action;
    public final BankingServicesComplaintFeedback screen;

    public ComplaintFeedbackClickListener(BankingServicesComplaintFeedback bankingServicesComplaintFeedback, int i) {
        this.action = i;
        this.screen = bankingServicesComplaintFeedback;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i == 0) {
            this.screen.onBackPressed();
            return;
        }
        String str;
        if (EditTextUtils.isEmpty(this.screen.message, "")) {
            BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821658));
        } else {
            LinkedHashMap feedbackDataMap = new LinkedHashMap<>();
            try {
                // The keys feedback, reason and subject keep this insertion order, because the map
                // is a LinkedHashMap.
                feedbackDataMap.put("feedback", this.screen.message.getText().toString());
                feedbackDataMap.put("reason", this.screen.typeSpinner.getSelectedItem().toString());
                feedbackDataMap.put("subject", this.screen.headerSpinner.getSelectedItem().toString());
                str = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(this.screen.getString(2131821072)));
            } catch (Exception e) {
                // If building the URL throws, the request is still executed with an empty URL.
                str = "";
            }
            // Uses the screen's activity field and the global token, and passes the screen itself
            // as the last argument.
            new ApiRequest(this.screen.activity, str, "post", feedbackDataMap, AppConstants.token, this.screen).execute();
        }
    }
}
