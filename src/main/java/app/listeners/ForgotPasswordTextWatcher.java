/*
 * Refreshes the password-rule indicators on the ForgotPassword screen on every text change by
 * passing the full text of one field to ForgotPassword.updateRuleIndicators. With ACTION_1 it
 * reads newPasswordField and with any other code confirmPasswordField, whichever view the watcher
 * is attached to.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.imps.activities.ForgotPassword;

/**
 * TextWatcher for ForgotPassword password fields.
 */
public final class ForgotPasswordTextWatcher implements TextWatcher {

    static final int ACTION_1 = 0;

    public final ForgotPassword password;
    public final int action;

    public ForgotPasswordTextWatcher(ForgotPassword password, int action) {
        this.action = action;
        this.password = password;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The changed sequence s is not used; the field's current text is read instead.
        if (action != ACTION_1) {
            ForgotPassword.updateRuleIndicators(password, password.confirmPasswordField.getText().toString());
        } else {
            ForgotPassword.updateRuleIndicators(password, password.newPasswordField.getText().toString());
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
