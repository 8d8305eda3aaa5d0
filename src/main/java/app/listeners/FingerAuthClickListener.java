/*
 * Handles the back and submit buttons of the FingerAuthentication screen. Submit requires one of
 * the two check boxes to be checked, then inflates a confirmation layout into an AlertDialog and
 * wires its two buttons to DialogButtonClickListener, which does the retry or sends the request.
 * Back delegates to onBackPressed.
 */
package app.listeners;

import base.BaseActivity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import app.imps.R;
import app.imps.activities.FingerAuthentication;
import androidx.appcompat.app.AlertDialog;

/**
 * Click listener for FingerAuthentication.
 */
public final class FingerAuthClickListener implements View.OnClickListener {

    static final int ACTION_BACK = 0;

    public final FingerAuthentication authentication;
    public final int action;

    public FingerAuthClickListener(FingerAuthentication authentication, int action) {
        this.action = action;
        this.authentication = authentication;
    }

    @Override
    public final void onClick(View v) {
        FingerAuthentication authentication = this.authentication;
        if (action != ACTION_BACK) {
            // With neither box checked a snackbar asks for a choice and no dialog opens.
            if (!authentication.enableCheckBox.isChecked() && !authentication.disableCheckBox.isChecked()) {
                BaseActivity.showSnackbar(authentication.coordinatorLayout, authentication.getString(R.string.fingerprint_select_radio_message));
            } else {
                Log.i("checkedStatus", "" + authentication.lastMessage);
                String title = authentication.getString(R.string.confirmation_dialog_title);
                String message = authentication.getString(R.string.confirmation_dialog_message);
                // Simple class name of the screen's activity; only "BeneficiaryAdd", matched
                // ignoring case, hides the dismiss button and relabels OK.
                String activityName = authentication.activity.getClass().getSimpleName();
                Button dismiss;
                Button ok;
                LayoutInflater inflater;
                inflater = (LayoutInflater) authentication.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent because the dialog, not a view group, hosts this
                // layout.
                View inflate = inflater.inflate(R.layout.confirmation_dialog, null);
                dismiss = (Button) inflate.findViewById(R.id.components_confirmation_dismiss);
                ok = (Button) inflate.findViewById(R.id.components_confirmation_ok);
                if (activityName.equalsIgnoreCase("BeneficiaryAdd")) {
                    dismiss.setVisibility(View.GONE);
                    ok.setText(authentication.getString(R.string.error_alert_box_ok_button));
                } else {
                    dismiss.setVisibility(View.VISIBLE);
                }
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(authentication);
                alertDialogBuilder.setTitle(title);
                alertDialogBuilder.setMessage(message);
                alertDialogBuilder.setView(inflate);
                // show() builds and displays the dialog; its return value is kept so the button
                // listeners can dismiss it.
                final AlertDialog alertDialog = alertDialogBuilder.show();
                // Listeners are set after show() because each needs the dialog instance it
                // returned.
                dismiss.setOnClickListener(new DialogButtonClickListener(authentication, alertDialog, DialogButtonClickListener.ACTION_RETRY));
                ok.setOnClickListener(new DialogButtonClickListener(authentication, alertDialog, DialogButtonClickListener.ACTION_OK));
            }
        } else {
            authentication.onBackPressed();
        }
    }
}
