/*
 * Tests the TPIN change screen. The OTP button sends one request, a faked "change_tpin_otp" reply
 * reveals the OTP layout, and the submit button sends a second request whose "changeTpin" reply
 * opens Success carrying the screen name and message. The MPIN field sits with the TPIN fields.
 * The flow and the checks show it is needed only at submit, not when asking for the OTP.
 * Phone.signIn runs before each screen is built.
 */
package app.imps.settings;

import static app.imps.Phone.reply;
import static app.imps.Phone.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.ChangeTpin;
import app.imps.activities.Success;

/** Change the TPIN with the MPIN and an OTP. */
@RunWith(RobolectricTestRunner.class)
public class ChangeTpinTest {
    private ChangeTpin screen;

    @Before
    public void setUp() throws Exception {
        Phone.signIn();
        screen = Robolectric.buildActivity(ChangeTpin.class).setup().get();
    }

    /**
     * Sets all four fields on every call, including the MPIN, so a later call can blank a value a
     * previous case had filled.
     */
    private void type(String oldTpin, String newTpin, String confirm, String mpin) {
        ((EditText) screen.findViewById(R.id.et_oldtpin)).setText(oldTpin);
        ((EditText) screen.findViewById(R.id.et_newtpin)).setText(newTpin);
        ((EditText) screen.findViewById(R.id.et_confirmtpin)).setText(confirm);
        ((EditText) screen.findViewById(R.id.et_maskedmpin)).setText(mpin);
    }

    @Test
    public void otpThenSubmitOpensSuccess() throws Exception {
        // The MPIN is left empty here, and the OTP request is still sent, as the next assertion
        // shows.
        type("381920", "502817", "502817", "");
        screen.findViewById(R.id.get_otp_button).performClick();
        assertTrue(Phone.requestSent());

        screen.handleResponse(reply("change_tpin_otp", "1", "OTP sent"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.otp_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.get_otp_button).getVisibility());

        // The TPIN values are retyped unchanged. Only the MPIN is new, because the submit step
        // refuses an empty MPIN.
        type("381920", "502817", "502817", "640217");
        ((EditText) screen.findViewById(R.id.input_otp)).setText("884210");
        screen.findViewById(R.id.button_submit).performClick();
        assertTrue(Phone.requestSent());

        // Success reads the activity name and message from the same SuccessModel. Each call to
        // Phone.successModel decodes it again from the intent.
        screen.handleResponse(reply("changeTpin", "1", "TPIN changed"));
        Intent next = Phone.next(screen);
        assertEquals(Success.class.getName(), next.getComponent().getClassName());
        assertEquals("ChangeTpin", Phone.successModel(next).activityName);
        assertEquals("TPIN changed", Phone.successModel(next).message);
    }

    @Test
    public void checksStopTheRequest() {
        // The first case leaves the old TPIN empty.
        type("", "502817", "502817", "");
        screen.findViewById(R.id.get_otp_button).performClick();
        assertEquals(screen.getString(R.string.empty_old_tpin), snackbar(screen));

        // The confirm field differs from the new TPIN only in its last digit.
        type("381920", "502817", "502818", "");
        screen.findViewById(R.id.get_otp_button).performClick();
        assertEquals(screen.getString(R.string.err_mismatch_tpin), snackbar(screen));

        // The new TPIN equals the old one, which has its own message.
        type("381920", "381920", "381920", "");
        screen.findViewById(R.id.get_otp_button).performClick();
        assertEquals(screen.getString(R.string.err_mismatch_oldnew_tpin), snackbar(screen));

        // The MPIN may be left out when asking for the OTP, but not on submit.
        type("381920", "502817", "502817", "");
        screen.findViewById(R.id.button_submit).performClick();
        assertEquals(screen.getString(R.string.empty_old_mpin), snackbar(screen));
        // Checked once at the end, covering every refused click above, both OTP and submit.
        assertFalse(Phone.requestSent());
    }
}
