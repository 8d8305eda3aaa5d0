package app.listeners;

import base.BaseActivity;
import android.view.View;

import app.imps.activities.BillsInstaPayConfirm;

import utils.EditTextUtils;

/**
 * {@link View.OnClickListener} for {@link BillsInstaPayConfirm}.
 *
 * <ul>
 *   <li>{@code caseIndex == 0}: back press</li>
 *   <li>any other {@code caseIndex}: confirm payment (Pay button)</li>
 * </ul>
 *
 * <p>When {@code fetchBill.partialPayment} is {@code "Y"}, the amount must not be
 * {@code "0.00"} or {@code "0"} before {@code submitPayment()} is called.
 */
public final class BillsInstaPayConfirmClickListener implements View.OnClickListener {
    /**
     * The owning screen; fetchBill must be non-null before Pay is tapped.
     */
    public final BillsInstaPayConfirm activity;
    public final int caseIndex;

    public BillsInstaPayConfirmClickListener(BillsInstaPayConfirm billsInstaPayConfirm, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = billsInstaPayConfirm;
    }

    @Override
    public void onClick(View view) {
        switch (caseIndex) {
            case 0:
                activity.onBackPressed();
                return;

            default:
                BillsInstaPayConfirm activity2 = this.activity;
                // The zero-amount check applies only when partialPayment is "Y". Any other flag
                // submits whatever amount is shown.
                if (activity2.fetchBill.partialPayment.equalsIgnoreCase("Y")) {
                    // Both literal forms are checked; other zero spellings such as "0.0" pass
                    // through to submitPayment.
                    if (EditTextUtils.amountTextEquals(activity2.amountInput, "0.00")) {
                        BaseActivity.showSnackbar(activity2.coordinatorLayout, activity2.getString(2131821602));
                        return;
                    } else if (EditTextUtils.amountTextEquals(activity2.amountInput, "0")) {
                        BaseActivity.showSnackbar(activity2.coordinatorLayout, activity2.getString(2131821602));
                        return;
                    } else {
                        activity2.submitPayment();
                        return;
                    }
                } else {
                    activity2.submitPayment();
                    return;
                }
        }
    }
}
