/*
 * Handles the back and calculate buttons of the EMI calculator screen, chosen by caseIndex.
 * Calculate checks that the three inputs are non-empty in a fixed order and shows a snackbar for
 * the first empty one. It then sends their raw text as a GET through ApiRequest with an empty
 * token, passing the Calculator as the last argument. The values are not parsed or range-checked
 * here.
 */
package app.listeners;

import base.BaseActivity;
import android.view.View;

import app.imps.ActivityProcess;
import app.imps.activities.Calculator;

import java.util.LinkedHashMap;

import network.ApiRequest;
import utils.EditTextUtils;

/**
 * {@link View.OnClickListener} for {@link Calculator}.
 *
 * <ul>
 *   <li>{@code caseIndex == 0} — back press</li>
 *   <li>any other {@code caseIndex} — calculate EMI by sending principal,
 *       years and ROI to the {@code "fin/emi_calculate"} endpoint</li>
 * </ul>
 */
public final class CalculatorClickListener implements View.OnClickListener {
    public final Calculator activity;
    /**
     * 0 selects back; any other value selects calculate.
     */
    public final int caseIndex;

    public CalculatorClickListener(Calculator calculator, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = calculator;
    }

    @Override
    public void onClick(View view) {
        switch (caseIndex) {
            case 0:
                activity.onBackPressed();
                return;

            default:
                Calculator activity2 = this.activity;
                // The checks stop at the first empty field, so each tap shows at most one message;
                // the order is loanAmountField, rateField, tenureField.
                if (EditTextUtils.textEquals(activity2.loanAmountField, "")) {
                    BaseActivity.showSnackbar(activity2.coordinatorLayout, "Please enter principal amount");
                    return;
                } else if (EditTextUtils.textEquals(activity2.rateField, "")) {
                    BaseActivity.showSnackbar(activity2.coordinatorLayout, "Please enter years");
                    return;
                } else if (EditTextUtils.textEquals(activity2.tenureField, "")) {
                    BaseActivity.showSnackbar(activity2.coordinatorLayout, "Please enter roi");
                    return;
                } else {
                    try {
                        LinkedHashMap linkedHashMap = new LinkedHashMap();
                        // The principal's key comes from a decoded string resource, while the
                        // other two keys are literals. Every value is the entered text, so
                        // "500000" is sent as a string.
                        linkedHashMap.put(ActivityProcess.decode(activity2.getResources().getString(2131820574)), activity2.loanAmountField.getText().toString());
                        linkedHashMap.put("year", activity2.rateField.getText().toString());
                        linkedHashMap.put("roi", activity2.tenureField.getText().toString());
                        // The URL is the value decoded from the fixed string with
                        // "fin/emi_calculate" appended; this call passes an empty token, unlike
                        // the listeners here that pass AppConstants.token.
                        new ApiRequest(activity2.activity, ActivityProcess.decode("A496DB28AA05B3DE82B746C8BA14B2722D074B47F71A97D5965C76218A09DB5EEB3603CA25405EB7B99168A9EAB9C4AE").concat("fin/emi_calculate"), "get", linkedHashMap, "", activity2).execute();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
        }
    }
}
