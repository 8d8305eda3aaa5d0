/*
 * Tests setting a new TPIN when the old one is forgotten. The send-OTP button sends one request,
 * and a faked "forgot_tpin_otp" reply shows the OTP layout and hides that button. Submit then
 * sends a second request, and its "forgotTpin" reply opens Success with this screen's name and the
 * reply message. The checks test shows that the OTP is validated only on submit.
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
import app.imps.activities.ForgotTpin;
import app.imps.activities.Success;

/** Set a new TPIN with an OTP when the old one is forgotten. */
@RunWith(RobolectricTestRunner.class)
public class ForgotTpinTest {
    private ForgotTpin screen;

    @Before
    public void setUp() throws Exception {
        Phone.signIn();
        screen = Robolectric.buildActivity(ForgotTpin.class).setup().get();
    }

    /**
     * The OTP field is set on every call, so it can be left empty for the OTP request and filled
     * for submit.
     */
    private void type(String tpin, String confirm, String otp) {
        ((EditText) screen.findViewById(R.id.et_tpin)).setText(tpin);
        ((EditText) screen.findViewById(R.id.et_confirm_tpin)).setText(confirm);
        ((EditText) screen.findViewById(R.id.et_otp)).setText(otp);
    }

    @Test
    public void otpThenSubmitOpensSuccess() throws Exception {
        // The OTP is empty here, yet the request is still sent.
        type("502817", "502817", "");
        screen.findViewById(R.id.btn_send_otp).performClick();
        assertTrue(Phone.requestSent());

        // Status "1" reveals the OTP layout and hides the send button.
        screen.handleResponse(reply("forgot_tpin_otp", "1", "OTP sent"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_otp).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_send_otp).getVisibility());

        // Only the OTP differs from the first call.
        type("502817", "502817", "884210");
        screen.findViewById(R.id.btn_submit).performClick();
        assertTrue(Phone.requestSent());

        screen.handleResponse(reply("forgotTpin", "1", "TPIN set"));
        Intent next = Phone.next(screen);
        assertEquals(Success.class.getName(), next.getComponent().getClassName());
        assertEquals("ForgotTpin", Phone.successModel(next).activityName);
        assertEquals("TPIN set", Phone.successModel(next).message);
    }

    @Test
    public void checksStopTheRequest() {
        // The first case leaves the new TPIN empty.
        type("", "502817", "");
        screen.findViewById(R.id.btn_send_otp).performClick();
        assertEquals(screen.getString(R.string.err_empty_tpin), snackbar(screen));

        // The confirm field differs from the TPIN only in its last digit.
        type("502817", "502818", "");
        screen.findViewById(R.id.btn_send_otp).performClick();
        assertEquals(screen.getString(R.string.err_tpin_mismatch), snackbar(screen));

        // The OTP may be missing when asking for it, but not on submit.
        type("502817", "502817", "8842");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals(screen.getString(R.string.err_otp_invalid_length), snackbar(screen));
        // Checked once, after all three refused clicks.
        assertFalse(Phone.requestSent());
    }
}
