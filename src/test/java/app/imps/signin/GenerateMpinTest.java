/*
 * Drives MPIN generation under Robolectric. setUp walks from the MPIN login screen's generate link
 * through customer validation and the initiate reply, ending on an open GenerateMpin screen that
 * both tests share through the screen field. The happy path types matching new and confirm MPINs
 * and an OTP, checks that submit goes to the generate path, then follows the success screen back
 * to MPIN login. The second test feeds inputs that each fail one local check and asserts each
 * snackbar text, ending with a short OTP that must leave no request sent.
 */
package app.imps.signin;

import static app.imps.signin.ActivateTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.GenerateMpin;
import app.imps.activities.MpinLogin;
import app.imps.activities.SuccessNoAuth;
import app.imps.activities.ValidateCustomer;

/** Generate an MPIN, from the MPIN screen's link. */
@RunWith(RobolectricTestRunner.class)
public class GenerateMpinTest {
    /**
     * Rebuilt before every test, after the initiate reply has already been handled, so its message
     * and policy are on screen when each test starts.
     */
    private GenerateMpin screen;

    @Before
    public void setUp() throws Exception {
        Phone.ready();
        // Passing null keeps only the default extras of MpinLoginTest.open, so MPIN login starts
        // as it would for a saved name.
        MpinLogin mpin = MpinLoginTest.open(null);
        mpin.findViewById(R.id.text_generate_mpin).performClick();
        Intent intent = Phone.next(mpin);
        assertEquals("GenerateMpin", intent.getStringExtra("ACTIVITY"));
        ValidateCustomer validate = Phone.open(ValidateCustomer.class, intent);
        // The customer id given here, 482913, is the value the later same-as-customer-id check
        // compares the new MPIN against.
        ActivateTest.validated(validate, "api_generate_mpin", "482913");
        // The first test expects the message of this results entry in the snackbar and its policy
        // in the tv_security_question text.
        validate.handleResponse(Phone.reply("generateMpinInitiate", "1", "Success").put("results", new JSONArray()
                .put(new JSONObject().put("securityQuestionsAnsweredEnabled", false).put("token", "tk-4").put("id", 4)
                        .put("message", "OTP sent to your mobile").put("reference", "r4").put("policy", "Six digits, not in a row"))));
        Intent next = Phone.next(validate);
        assertEquals(GenerateMpin.class.getName(), Phone.screen(next));
        screen = Phone.open(GenerateMpin.class, next);
    }

    /**
     * Every call sets all three fields, so each check in checksStopTheRequest starts from a full
     * set of fresh inputs rather than leftovers.
     */
    private void mpin(String mpin, String confirm, String otp) {
        type(screen, R.id.et_new_mpin, mpin);
        type(screen, R.id.et_confirm_mpin, confirm);
        type(screen, R.id.et_otp, otp);
    }

    @Test
    public void newMpinIsSetWithTheOtp() throws Exception {
        assertEquals("OTP sent to your mobile", Phone.snackbar(screen));
        assertEquals("Six digits, not in a row", ((TextView) screen.findViewById(R.id.tv_security_question)).getText().toString());

        mpin("591374", "591374", "123456");
        // The URL that Phone.sent reports for the click must end with the generate-MPIN path,
        // which ties the submit to that endpoint.
        String url = Phone.sent(() -> screen.findViewById(R.id.btn_submit).performClick());
        assertTrue(url, url.endsWith("path_generate_mpin"));

        // Result code "1" is the success case; it leads to SuccessNoAuth, whose Done button
        // returns to MPIN login.
        screen.handleResponse(Phone.reply("generateMpinConfirm", "1", "Success"));
        Intent next = Phone.next(screen);
        SuccessNoAuth done = Phone.open(SuccessNoAuth.class, next);
        assertEquals("MPIN generated successfully.", ((TextView) done.findViewById(R.id.textview_title)).getText().toString());
        done.findViewById(R.id.button_done).performClick();
        assertEquals(MpinLogin.class.getName(), Phone.screen(Phone.next(done)));
    }

    @Test
    public void checksStopTheRequest() {
        // 123456 is six digits in a row, the pattern the policy text rules out, so the request
        // stops at the weak-MPIN check.
        mpin("123456", "123456", "123456");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals(screen.getString(R.string.weak_mpin), Phone.snackbar(screen));
        // The confirm value differs only in its last digit (4 against 5), which is enough to
        // trigger the mismatch message.
        mpin("591374", "591375", "123456");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals(screen.getString(R.string.mpin_mismatch), Phone.snackbar(screen));
        // The customer id here is 482913.
        mpin("482913", "482913", "123456");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please make sure mpin is not same as customer id", Phone.snackbar(screen));
        // A four-digit OTP passes every MPIN check but fails the OTP check; the null URL shows
        // that nothing was sent.
        mpin("591374", "591374", "1234");
        String url = Phone.sent(() -> screen.findViewById(R.id.btn_submit).performClick());
        assertEquals(screen.getString(R.string.enter_valid_otp), Phone.snackbar(screen));
        assertEquals(null, url);
    }
}
