/*
 * Covers MPIN login, which the splash screen opens when a customer name is saved; setUp saves one.
 * The screen has six single-digit boxes. Typing moves focus forward, backspace empties a box and
 * moves back, and filling the sixth box triggers the attempt. That attempt either sends the
 * request or shows the length message, then empties every box. GenerateMpinTest also uses open to
 * reach the generate link.
 */
package app.imps.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.Dashboard;
import app.imps.activities.Login;
import app.imps.activities.LoginOtherServices;
import app.imps.activities.MpinLogin;

/** Log in with the six-digit MPIN. */
@RunWith(RobolectricTestRunner.class)
public class MpinLoginTest {
    @Before
    public void setUp() throws Exception {
        Phone.ready();
        // The password-login part of the second test checks that this saved name is removed.
        Phone.prefs("CustNameSharedPref").edit().putString("custName", "Asha").commit();
    }

    /** MpinLogin as Splash starts it for a saved name. */
    static MpinLogin open(Intent extra) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MpinLogin.class).putExtra("custName", "Asha")
                .putExtra("FINGER_PRINT_ENABLED", false).putExtra("notificationId", 0)
                .putExtra("notify", "app.imps.examplebank.customnotification");
        return Phone.open(MpinLogin.class, extra == null ? intent : intent.putExtras(extra));
    }

    @Test
    public void sixthDigitSendsTheMpinAndItsReplyOpensDashboard() throws Exception {
        MpinLogin mpin = open(null);
        mpin.digit1.setText("4");
        mpin.digit2.setText("8");
        mpin.digit3.setText("2");
        mpin.digit4.setText("9");
        // Focus moves forward after each digit, so the fifth box holds it once four are typed.
        assertTrue(mpin.digit5.hasFocus());
        mpin.digit5.setText("1");
        // Robolectric doesn't track the window's focus: the device would report the sixth box.
        shadowOf(mpin).setCurrentFocus(mpin.digit6);
        // Typing into the sixth box is the trigger; no button is pressed.
        String url = Phone.sent(() -> mpin.digit6.setText("3"));
        assertTrue(url, url.endsWith("path_mpin_login"));
        // The boxes are emptied after every attempt.
        assertEquals("", mpin.digit1.getText().toString() + mpin.digit6.getText());
        // Focus returns to the first box, ready for the next try.
        assertTrue(mpin.digit1.hasFocus());

        mpin.handleResponse(Phone.login(Phone.customer()));
        assertEquals(Dashboard.class.getName(), Phone.screen(Phone.next(mpin)));
    }

    @Test
    public void shortMpinFailedReplyAndTheOtherButtons() throws Exception {
        // isLoggedOut 1 makes the screen open with the logged-out snackbar.
        MpinLogin mpin = open(new Intent().putExtra("isLoggedOut", 1));
        assertEquals(mpin.getString(R.string.logged_out_message), Phone.snackbar(mpin));

        mpin.digit1.setText("4");
        mpin.digit2.setText("8");
        // Backspace on a box empties it and goes back one box.
        mpin.digit2.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("", mpin.digit2.getText().toString());
        assertTrue(mpin.digit1.hasFocus());
        // Only digit1 holds a value at this point, so the sixth-box trigger finds fewer than six
        // digits.
        mpin.digit6.requestFocus();
        shadowOf(mpin).setCurrentFocus(mpin.digit6);
        String url = Phone.sent(() -> mpin.digit6.setText("3"));
        // The null URL means the short MPIN was not sent.
        assertEquals(null, url);
        assertEquals(mpin.getString(R.string.mpin_length), Phone.snackbar(mpin));

        // A "0" reply shows its message in a dialog rather than a snackbar.
        mpin.handleResponse(Phone.reply("login", "0", "Invalid MPIN"));
        assertEquals("Invalid MPIN", Phone.dialogMessage());

        mpin.findViewById(R.id.btn_other_services).performClick();
        assertEquals(LoginOtherServices.class.getName(), Phone.screen(Phone.next(mpin)));

        // Log in with the password instead: the saved name is dropped.
        mpin.findViewById(R.id.btn_password_login).performClick();
        assertEquals(Login.class.getName(), Phone.screen(Phone.next(mpin)));
        assertEquals("NA", Phone.prefs("CustNameSharedPref").getString("custName", "NA"));
    }
}
