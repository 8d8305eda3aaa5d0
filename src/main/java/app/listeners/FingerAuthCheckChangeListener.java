/*
 * Keeps the enable and disable check boxes of the FingerAuthentication screen mutually exclusive
 * and records the choice in lastMessage, which DialogButtonClickListener later reads. Checking one
 * box unchecks the other and stores "register" or "unregister"; unchecking does nothing, so
 * lastMessage keeps the last checked choice.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.imps.activities.FingerAuthentication;

/**
 * Check-change listener for FingerAuthentication.
 */
public final class FingerAuthCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Listener for the enable box; any other action code is treated as the disable box.
     */
    static final int ACTION_REGISTER = 0;

    public final FingerAuthentication authentication;
    public final int action;

    public FingerAuthCheckChangeListener(FingerAuthentication authentication, int action) {
        this.action = action;
        this.authentication = authentication;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FingerAuthentication authentication = this.authentication;
        if (action == ACTION_REGISTER) {
            if (isChecked) {
                authentication.disableCheckBox.setChecked(false);
                authentication.lastMessage = "register";
            }
        } else {
            if (isChecked) {
                authentication.enableCheckBox.setChecked(false);
                authentication.lastMessage = "unregister";
            }
        }
    }
}
