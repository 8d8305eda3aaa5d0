/*
 * Covers generating the TPIN, which the login reply asks for when isTpinSet is false. The screen
 * works in two steps: send-OTP validates the TPIN pair and requests an OTP; the initiate reply
 * then shows the OTP field, hides the send button and shows the policy. Submit then sends the TPIN
 * with the OTP. A confirm success opens SuccessNoAuth and sets the shared AppConstants.isTpinSet
 * flag. The second test checks that each local validation blocks the request with its own message.
 */
package app.imps.signin;

import static app.imps.signin.ActivateTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.GenerateTpin;
import app.imps.activities.Login;
import app.imps.activities.SuccessNoAuth;
import models.AppConstants;

/** Generate the TPIN that the login reply asks for. */
@RunWith(RobolectricTestRunner.class)
public class GenerateTpinTest {
    private GenerateTpin screen;

    @Before
    public void setUp() throws Exception {
        Phone.ready();
        // customerId 482913 is set so the same-as-customer-id check in checksStopTheRequests has a
        // value to match.
        Login login = Phone.logIn(Phone.customer().put("customerId", "482913").put("isTpinSet", false));
        Intent next = Phone.next(login);
        assertEquals(GenerateTpin.class.getName(), Phone.screen(next));
        screen = Phone.open(GenerateTpin.class, next);
    }

    private void tpin(String tpin, String confirm) {
        type(screen, R.id.et_tpin, tpin);
        type(screen, R.id.et_confirm_tpin, confirm);
    }

    @Test
    public void otpThenTpinIsGenerated() throws Exception {
        // Before the initiate reply the OTP field is hidden, so only the send-OTP step is open.
        assertEquals(View.GONE, screen.findViewById(R.id.et_otp).getVisibility());
        tpin("591374", "591374");
        String url = Phone.sent(() -> screen.findViewById(R.id.btn_send_otp).performClick());
        assertTrue(url, url.endsWith("path_generate_tpin_otp"));

        // The policy of this results entry becomes the subtitle text, and the reply's own message
        // becomes the snackbar, as the asserts below check.
        screen.handleResponse(Phone.reply("generateTpinInitiate", "1", "OTP sent").put("results", new JSONArray()
                .put(new JSONObject().put("id", 3).put("reference", "r3").put("policy", "Six digits"))));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.et_otp).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_send_otp).getVisibility());
        assertEquals("Six digits", ((TextView) screen.findViewById(R.id.txt_subtitle)).getText().toString());
        assertEquals("OTP sent", Phone.snackbar(screen));

        type(screen, R.id.et_otp, "123456");
        url = Phone.sent(() -> screen.findViewById(R.id.btn_submit).performClick());
        assertTrue(url, url.endsWith("path_generate_tpin"));

        screen.handleResponse(Phone.reply("generateTpinConfirm", "1", "Success"));
        Intent next = Phone.next(screen);
        assertEquals(SuccessNoAuth.class.getName(), Phone.screen(next));
        assertEquals("TPIN generated successfully.", next.getStringExtra("RESPONSE_MESSAGE"));
        // The flag is a static in AppConstants, so it stays set for any later code in the same
        // process.
        assertTrue(AppConstants.isTpinSet);
    }

    @Test
    public void checksStopTheRequests() {
        // Four digits fail the length check before the match is ever compared.
        tpin("5913", "5913");
        screen.findViewById(R.id.btn_send_otp).performClick();
        assertEquals(screen.getString(R.string.err_invalid_tpin_length), Phone.snackbar(screen));
        tpin("591374", "591375");
        screen.findViewById(R.id.btn_send_otp).performClick();
        assertEquals(screen.getString(R.string.err_tpin_mismatch), Phone.snackbar(screen));
        // This value equals the customerId set in setUp, so only the customer-id rule rejects it.
        tpin("482913", "482913");
        screen.findViewById(R.id.btn_send_otp).performClick();
        assertEquals("Please make sure tpin is not same as customer id", Phone.snackbar(screen));
        // Submitting needs the OTP as well.
        tpin("591374", "591374");
        // Submit runs its own OTP length check; with the OTP field still empty nothing is sent and
        // the URL is null.
        String url = Phone.sent(() -> screen.findViewById(R.id.btn_submit).performClick());
        assertEquals(screen.getString(R.string.err_otp_invalid_length), Phone.snackbar(screen));
        assertEquals(null, url);
    }
}
