package toggles;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import app.imps.activities.Login;

/**
 * Check-change listener of the login screen's check box (kind 1): while it is checked the password
 * is shown in plain text, otherwise it is masked.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Login login;
    public final int kind;

    public CheckedChangeListener(Login login, int kind) {
        this.login = login;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Login login = this.login;
        login.passwordField.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Keeps the cursor at the end of the password after the change.
        login.passwordField.setSelection(login.passwordField.getText().length());
    }
}
