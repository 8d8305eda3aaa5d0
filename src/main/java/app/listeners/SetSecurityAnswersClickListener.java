/*
 * Handles back and submit on the security-answers screen. Submit checks the five answer fields in
 * order, stops at the first empty one with its own snackbar, and requires the fifth answer to have
 * at least four characters. It then posts all five answers as entered, with
 * AppConstants.customerId and AppConstants.token. Exceptions while building the request are
 * printed, and no request is sent.
 */
package app.listeners;

import base.BaseActivity;
import android.view.View;

import app.imps.ActivityProcess;
import app.imps.activities.SetSecurityAnswers;

import java.util.LinkedHashMap;

import network.ApiRequest;
import models.AppConstants;
import utils.EditTextUtils;

/**
 * {@link View.OnClickListener} for {@link SetSecurityAnswers}.
 *
 * <ul>
 *   <li>{@code caseIndex == 0} — back press</li>
 *   <li>any other {@code caseIndex} — validate and submit the five security
 *       answers</li>
 * </ul>
 */
public final class SetSecurityAnswersClickListener implements View.OnClickListener {
    public final SetSecurityAnswers activity;
    /**
     * 0 is back; any other value is submit.
     */
    public final int caseIndex;

    public SetSecurityAnswersClickListener(SetSecurityAnswers setSecurityAnswers, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = setSecurityAnswers;
    }

    @Override
    public void onClick(View view) {
        switch (caseIndex) {
            case 0:
                activity.onBackPressed();
                return;

            default:
                SetSecurityAnswers activity2 = this.activity;
                // Checked from ans1_et to ans5_et, and only the first empty field is reported.
                if (EditTextUtils.textEquals(activity2.ans1_et, "")) {
                    BaseActivity.showSnackbar(activity2.rootLayout, activity2.getString(2131821608));
                    return;
                } else if (EditTextUtils.textEquals(activity2.ans2_et, "")) {
                    BaseActivity.showSnackbar(activity2.rootLayout, activity2.getString(2131821610));
                    return;
                } else if (EditTextUtils.textEquals(activity2.ans3_et, "")) {
                    BaseActivity.showSnackbar(activity2.rootLayout, activity2.getString(2131821609));
                    return;
                } else if (EditTextUtils.textEquals(activity2.ans4_et, "")) {
                    BaseActivity.showSnackbar(activity2.rootLayout, activity2.getString(2131821607));
                    return;
                } else if (EditTextUtils.textEquals(activity2.ans5_et, "")) {
                    BaseActivity.showSnackbar(activity2.rootLayout, activity2.getString(2131821606));
                    return;
                } else if (EditTextUtils.textLength(activity2.ans5_et) < 4) {
                    BaseActivity.showSnackbar(activity2.rootLayout, activity2.getString(2131821605));
                    return;
                } else {
                    try {
                        LinkedHashMap linkedHashMap = new LinkedHashMap();
                        // The keys come from the same string resource ids that
                        // SetSecurityAnswersNoAuthClickListener uses, so both send the same field
                        // names.
                        linkedHashMap.put(ActivityProcess.decode(activity2.getString(2131820683)), activity2.ans1_et.getText().toString());
                        linkedHashMap.put(ActivityProcess.decode(activity2.getString(2131820757)), activity2.ans2_et.getText().toString());
                        linkedHashMap.put(ActivityProcess.decode(activity2.getString(2131820744)), activity2.ans3_et.getText().toString());
                        linkedHashMap.put(ActivityProcess.decode(activity2.getString(2131820639)), activity2.ans4_et.getText().toString());
                        linkedHashMap.put(ActivityProcess.decode(activity2.getString(2131820638)), activity2.ans5_et.getText().toString());
                        // The customer id comes from AppConstants here, while the no-auth listener
                        // takes it from customerModel.
                        linkedHashMap.put(ActivityProcess.decode(activity2.getString(2131820630)), AppConstants.customerId);
                        new ApiRequest(activity2.activity, ActivityProcess.decode("A496DB28AA05B3DE82B746C8BA14B2722D074B47F71A97D5965C76218A09DB5EEB3603CA25405EB7B99168A9EAB9C4AE").concat(ActivityProcess.decode(activity2.getString(2131821540))), "post", linkedHashMap, AppConstants.token, activity2).execute();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
        }
    }
}
