/*
 * Moves MPIN entry backwards on a backspace press. The step number picks which digit box is
 * cleared and which earlier box gets focus, from digit6 back to digit2. Step 4 and above clear
 * digit2 and focus digit1.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.View;

import app.imps.activities.MpinLogin;

public final class MpinBackspaceKeyListener implements View.OnKeyListener {
    public final int step;
    public final MpinLogin login;

    public MpinBackspaceKeyListener(MpinLogin mpinLogin, int i) {
        this.step = i;
        this.login = mpinLogin;
    }

    @Override
    public final boolean onKey(View v, int i, KeyEvent event) {
        switch (this.step) {
            case 0:
                // Action 0 is a key-down and key code 67 is the Delete, or backspace, key, so
                // key-up events do nothing.
                if (event.getAction() == 0 && event.getKeyCode() == 67) {
                    this.login.digit6.setText("");
                    this.login.digit5.requestFocus();
                    break;
                }
            // When the test above fails, control falls into this case, whose test is the same and
            // fails too, so nothing changes.
            case 1:
                if (event.getAction() == 0 && event.getKeyCode() == 67) {
                    this.login.digit5.setText("");
                    this.login.digit4.requestFocus();
                    break;
                }
            case 2:
                if (event.getAction() == 0 && event.getKeyCode() == 67) {
                    this.login.digit4.setText("");
                    this.login.digit3.requestFocus();
                    break;
                }
            case 3:
                if (event.getAction() == 0 && event.getKeyCode() == 67) {
                    this.login.digit3.setText("");
                    this.login.digit2.requestFocus();
                    break;
                }
            default:
                if (event.getAction() == 0 && event.getKeyCode() == 67) {
                    this.login.digit2.setText("");
                    this.login.digit1.requestFocus();
                    break;
                }
        }
        // Returns false in every case, so the event is not consumed and the box still handles the
        // key itself.
        return false;
    }
}
