/*
 * Exercises the MPIN change screen as two requests in a fixed order. The OTP button sends the
 * first request. Feeding a faked "change_mpin_otp" reply to handleResponse reveals the OTP fields.
 * The submit button then sends the second request, and its "changeMpin" reply opens Success.
 * Phone.signIn runs before each screen is built. The second test walks the local checks, and the
 * snackbar shows the message of whichever check fails.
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
import app.imps.activities.ChangeMpin;
import app.imps.activities.Success;
import app.payload.SuccessModel;

/** Change the MPIN, confirmed by an OTP. */
@RunWith(RobolectricTestRunner.class)
public class ChangeMpinTest {
    private ChangeMpin screen;

    @Before
    public void setUp() throws Exception {
        Phone.signIn();
        screen = Robolectric.buildActivity(ChangeMpin.class).setup().get();
    }

    /**
     * Each call overwrites all three fields, so every case in the checks test starts from a
     * complete, fresh set of values.
     */
    private void type(String oldMpin, String newMpin, String confirm) {
        ((EditText) screen.findViewById(R.id.et_oldmpin)).setText(oldMpin);
        ((EditText) screen.findViewById(R.id.et_newpin)).setText(newMpin);
        ((EditText) screen.findViewById(R.id.et_confirmpin)).setText(confirm);
    }

    @Test
    public void otpThenSubmitOpensSuccess() throws Exception {
        type("482913", "715203", "715203");
        screen.findViewById(R.id.get_otp_button).performClick();
        assertTrue(Phone.requestSent());

        // Status "1" is the success path: the OTP layout appears, the OTP button is hidden, and
        // the reply's message text goes to the snackbar.
        screen.handleResponse(reply("change_mpin_otp", "1", "OTP sent"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.otp_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.get_otp_button).getVisibility());
        assertEquals("OTP sent", snackbar(screen));

        ((EditText) screen.findViewById(R.id.et_maskedmpin)).setText("640217");
        ((EditText) screen.findViewById(R.id.input_otp)).setText("5531");
        screen.findViewById(R.id.button_submit).performClick();
        assertTrue(Phone.requestSent());

        // The SuccessModel carried to Success names this screen and repeats the reply's message,
        // and the new-MPIN field is emptied afterwards.
        screen.handleResponse(reply("changeMpin", "1", "MPIN changed"));
        Intent next = Phone.next(screen);
        assertEquals(Success.class.getName(), next.getComponent().getClassName());
        SuccessModel model = Phone.successModel(next);
        assertEquals("ChangeMpin", model.activityName);
        assertEquals("MPIN changed", model.message);
        assertEquals("", ((EditText) screen.findViewById(R.id.et_newpin)).getText().toString());
    }

    @Test
    public void checksStopTheRequest() {
        // Each case changes one value so that exactly one check fails. The first case leaves the
        // old MPIN empty.
        type("", "715203", "715203");
        screen.findViewById(R.id.get_otp_button).performClick();
        assertEquals(screen.getString(2131821630), snackbar(screen));

        // The confirm field differs from the new MPIN only in its last digit.
        type("482913", "715203", "715204");
        screen.findViewById(R.id.get_otp_button).performClick();
        assertEquals(screen.getString(2131821644), snackbar(screen));

        // The new MPIN is the same as the old one.
        type("482913", "482913", "482913");
        screen.findViewById(R.id.get_otp_button).performClick();
        assertEquals(screen.getString(2131821642), snackbar(screen));

        // "123456" passes the earlier checks yet is refused under its own message.
        type("482913", "123456", "123456");
        screen.findViewById(R.id.get_otp_button).performClick();
        assertEquals(screen.getString(2131821641), snackbar(screen));
        // Checked once, after all four refused clicks, so a request from any of them would fail
        // the test.
        assertFalse(Phone.requestSent());
    }
}
