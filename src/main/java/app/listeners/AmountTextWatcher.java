/*
 * Text watcher for QuickTransfer whose behaviour depends on mode. In mode 0, after each edit it
 * checks that accountNumberInput and amountInput hold the same text once both are the same length.
 * In any other mode, it asks QuickTransfer for bank suggestions while the account type spinner
 * shows the self option. All the state it reads lives on the activity it holds.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.imps.R;
import app.imps.activities.QuickTransfer;
import base.BaseActivity;
import utils.EditTextUtils;

public final class AmountTextWatcher implements TextWatcher {
    public final int mode;
    public final QuickTransfer activity;

    public AmountTextWatcher(QuickTransfer activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (mode) {
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            case 0:
                break;
            default:
                QuickTransfer activity = this.activity;
                try {
                    // Suggestions start only from two characters typed, and the spinner label is
                    // compared ignoring case. If there is no selected item, the resulting
                    // exception is swallowed so typing carries on.
                    if (activity.accountTypeSpinner.getSelectedItem().toString().equalsIgnoreCase(activity.getString(R.string.self))
                            && s.toString().length() > 1) {
                        QuickTransfer.requestBankSuggestions(activity, s.toString());
                    }
                } catch (Exception ignore) {}
                break;
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (mode) {
            case 0:
                QuickTransfer activity = this.activity;
                // The check runs only when the lengths match, so with 12 characters in each field
                // a mismatch is reported once both are filled, not on every key. Texts that are
                // equal ignoring case show nothing.
                if (EditTextUtils.getLength(activity.accountNumberInput) == EditTextUtils.getLength(activity.amountInput)) {
                    if (!activity.accountNumberInput.getText().toString().equalsIgnoreCase(activity.amountInput.getText().toString()))
                        BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.rem_con_no_nmtc));
                }
                break;
            default:
                break;
        }
    }
}
