/*
 * Click handler for RechargeOperatorSelector. Mode 0 goes back at once; any other mode goes back
 * only when the operator and circle choices are both set or both empty.
 */
package app.listeners;

import android.view.View;

import base.BaseActivity;

import app.imps.activities.RechargeOperatorSelector;

public final class OperatorSelectorClickListener implements View.OnClickListener {
    public final int mode;
    public final RechargeOperatorSelector activity;

    public OperatorSelectorClickListener(RechargeOperatorSelector activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                this.activity.onBackPressed();
                break;
            default:
                RechargeOperatorSelector activity = this.activity;

                // Both strings are compared with "" ignoring case. With an operator set and the
                // circle empty, it shows "Please select circle". With both empty, the screen still
                // closes. A null operator or circle would throw here.
                if (!activity.operator.equalsIgnoreCase("") && activity.circle.equalsIgnoreCase(""))
                    BaseActivity.showSnackbar(activity.rootLayout, "Please select circle");
                else if (activity.operator.equalsIgnoreCase("") && !activity.circle.equalsIgnoreCase(""))
                    BaseActivity.showSnackbar(activity.rootLayout, "Please select operator");
                else activity.onBackPressed();
                break;
        }
    }
}
