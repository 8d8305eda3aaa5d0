/*
 * Rechecks a SetPasswordPage password on every keystroke. onTextChanged passes the current text of
 * the watched field to the static SetPasswordPage.validatePassword, with caseIndex choosing
 * passwordField (0) or confirmPasswordField (any other value). The before and after callbacks do
 * nothing in either case.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.imps.activities.SetPasswordPage;

/**
 * {@link android.text.TextWatcher} for {@link SetPasswordPage}.
 *
 * <ul>
 *   <li>{@code caseIndex == 0} — {@code onTextChanged} for the password field;
 *       calls {@code SetPasswordPage.validatePassword(activity, password)}.</li>
 *   <li>any other {@code caseIndex} — {@code onTextChanged} for the
 *       confirm-password field; same validation routine.</li>
 * </ul>
 */
public final class SetPasswordTextWatcher implements TextWatcher {
    public final SetPasswordPage activity;
    /**
     * 0 reads passwordField; any other value reads confirmPasswordField. Which field the watcher
     * is attached to is set by the caller, not here.
     */
    public final int caseIndex;

    public SetPasswordTextWatcher(SetPasswordPage setPasswordPage, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = setPasswordPage;
    }

    private void afterPasswordChanged(Editable editable) {}

    private void afterConfirmPasswordChanged(Editable editable) {}

    private void beforePasswordChanged(int start, int count, int after, CharSequence charSequence) {}

    private void beforeConfirmPasswordChanged(int start, int count, int after, CharSequence charSequence) {}

    @Override
    public void afterTextChanged(Editable editable) {
        switch (caseIndex) {
            case 0:
                return;

            default:
                return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (caseIndex) {
            case 0:
                return;

            default:
                return;
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (caseIndex) {
            case 0:
                // Reads the field's text through the activity rather than using the charSequence
                // argument.
                SetPasswordPage activity = this.activity;
                SetPasswordPage.validatePassword(activity, activity.passwordField.getText().toString());
                return;

            default:
                SetPasswordPage activity2 = this.activity;
                // Same routine as above, so both fields are checked by identical rules.
                SetPasswordPage.validatePassword(activity2, activity2.confirmPasswordField.getText().toString());
                return;
        }
    }
}
