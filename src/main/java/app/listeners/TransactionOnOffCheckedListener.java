package app.listeners;

import android.widget.CompoundButton;

import app.imps.activities.TransactionOnOff;

/**
 * Check box handler of the transactions on/off screen: status 0 is the enable box and status 1 the
 * disable box. Checking one sets selectedStatus to that status and unchecks the other, so at most
 * one choice stands.
 */
public final class TransactionOnOffCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final TransactionOnOff screen;
    public final int status;

    public TransactionOnOffCheckedListener(TransactionOnOff screen, int status) {
        this.screen = screen;
        this.status = status;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        switch (status) {
            case 0:
                screen.selectedStatus = "0";
                screen.disableCheckBox.setChecked(false);
                break;
            default:
                screen.selectedStatus = "1";
                screen.enableCheckBox.setChecked(false);
                break;
        }
    }
}
