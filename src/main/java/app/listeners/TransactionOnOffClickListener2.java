/*
 * Handles the back and submit buttons of the transaction on/off screen. Submitting requires one of
 * the two checkboxes to be ticked and the selected status to differ from the saved one; each
 * failure shows its own snackbar. When both hold, a confirmation dialog is inflated and shown. Its
 * negative and positive buttons get TransactionOnOffClickListener instances with actions 0 and 1,
 * each holding the shown dialog.
 */
package app.listeners;

import base.BaseActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import app.imps.activities.TransactionOnOff;

import androidx.appcompat.app.AlertDialog;

public final class TransactionOnOffClickListener2 implements View.OnClickListener {

    public final int        action;
    
    public final TransactionOnOff  screen;

    public TransactionOnOffClickListener2(TransactionOnOff screen2, int i) {
        this.action = i;
        this.screen = screen2;

    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.screen.onBackPressed();
                return;
            default:
                TransactionOnOff transactionOnOff = this.screen;
                if (transactionOnOff.enableCheckBox.isChecked() || transactionOnOff.disableCheckBox.isChecked()) {

                    // The comparison ignores case, so statuses differing only in letter case count
                    // as unchanged.
                    if (transactionOnOff.selectedStatus.equalsIgnoreCase(transactionOnOff.savedStatus)) {
                        BaseActivity.showSnackbar(transactionOnOff.coordinatorLayout, transactionOnOff.getString(2131821639));
                        return;
                    }
                    String title = transactionOnOff.getString(2131821228);
                    String message = transactionOnOff.getString(2131821229);
                    String simpleName = transactionOnOff.activity.getClass().getSimpleName();

                    // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE. The
                    // layout is inflated without a parent and attached through setView below.
                    View dialogLayout = ((LayoutInflater) transactionOnOff.getSystemService("layout_inflater")).inflate(2131492932, null);
                    Button buttonNegative = (Button) dialogLayout.findViewById(2131296392);
                    Button buttonPositive = (Button) dialogLayout.findViewById(2131296404);
                    // Branches on the simple class name of the screen's activity. For a class
                    // named BeneficiaryAdd the negative button is hidden (8 is View.GONE) and the
                    // positive one relabelled; otherwise 0, View.VISIBLE, shows it.
                    if (simpleName.equalsIgnoreCase("BeneficiaryAdd")) {
                        buttonNegative.setVisibility(8);
                        buttonPositive.setText(transactionOnOff.getString(2131821407));
                    } else {
                        buttonNegative.setVisibility(0);
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(transactionOnOff);
                    builder.setTitle(title);
                    builder.setMessage(message);
                    builder.setView(dialogLayout);
                    // The dialog is shown before the listeners are set, so they can hold it and
                    // dismiss it.
                    AlertDialog alertDialog = builder.show();
                    buttonNegative.setOnClickListener(new TransactionOnOffClickListener(transactionOnOff, alertDialog, 0));
                    buttonPositive.setOnClickListener(new TransactionOnOffClickListener(transactionOnOff, alertDialog, 1));
                    return;
                }
                BaseActivity.showSnackbar(transactionOnOff.coordinatorLayout, transactionOnOff.getString(2131821663));
        }
    }
}
