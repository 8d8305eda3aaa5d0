/*
 * Covers device reset, started from the login screen's other-services grid and passing through
 * customer validation. The initiate reply then picks one of two verification paths: an OTP when
 * securityQuestionsAnsweredEnabled is false, security questions when it is true. setUp clicks grid
 * position 6 and validates; initiated handles the initiate reply and returns the next intent. A
 * successful OTP reset ends on Login with the saved customer name removed. A refused answers
 * request passes code 0 and the reply's message to the end screen.
 */
package app.imps.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.AnswerSecurityQuestionsNoAuth;
import app.imps.activities.Login;
import app.imps.activities.LoginOtherServices;
import app.imps.activities.OtpAuthentication;
import app.imps.activities.SuccessNoAuth;
import app.imps.activities.ValidateCustomer;
import models.AppConstants;

/** J9b: reset the device, from the other-services grid of the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ResetDeviceTest {
    private ValidateCustomer validate;

    @Before
    public void setUp() throws Exception {
        Phone.ready();
        // The name is saved so its removal after the reset can be checked.
        Phone.prefs("CustNameSharedPref").edit().putString("custName", "Asha").commit();
        LoginOtherServices services = Phone.open(LoginOtherServices.class, null);
        GridView grid = services.servicesGrid;
        // The ACTIVITY extra checked below shows that position 6 of the grid is the reset-device
        // entry.
        grid.performItemClick(null, 6, 6);
        Intent intent = Phone.next(services);
        assertEquals("ResetDevice", intent.getStringExtra("ACTIVITY"));
        validate = Phone.open(ValidateCustomer.class, intent);
        ActivateTest.validated(validate, "api_reset_device_id");
    }

    /**
     * Both tests use the same reply, differing only in the flag; the customer part carries the two
     * questions that the questions path shows.
     */
    private Intent initiated(boolean questions) throws Exception {
        validate.handleResponse(Phone.reply("reset_device_initiate", "1", "Success")
                .put("results", new JSONArray().put(new JSONObject().put("token", "tk-r").put("reference", "rr")
                        .put("securityQuestionsAnsweredEnabled", questions)))
                .put("customer", ForgotPasswordTest.questions("First school?", 3, "Pet's name?", 5)));
        return Phone.next(validate);
    }

    @Test
    public void otpResetsTheDeviceAndTheNameIsForgotten() throws Exception {
        Intent next = initiated(false);
        assertEquals(OtpAuthentication.class.getName(), Phone.screen(next));
        // Handling the initiate reply stores the customer id and the reply's token tk-r in
        // AppConstants.
        assertEquals("100234", AppConstants.customerId);
        assertEquals("tk-r", AppConstants.token);
        OtpAuthentication otp = Phone.open(OtpAuthentication.class, next);

        // The sixth digit sends the OTP.
        String url = Phone.sent(() -> ((EditText) otp.findViewById(R.id.otpInput)).setText("123456"));
        assertTrue(url, url.endsWith("path_reset_device_otp"));

        otp.handleResponse(Phone.reply("reset_device_with_otp", "1", "Device reset"));
        SuccessNoAuth done = Phone.open(SuccessNoAuth.class, Phone.next(otp));
        done.findViewById(R.id.button_done).performClick();
        assertEquals(Login.class.getName(), Phone.screen(Phone.next(done)));
        // The flow ends on the password Login rather than MPIN login, with the saved name gone.
        assertEquals("NA", Phone.prefs("CustNameSharedPref").getString("custName", "NA"));
    }

    @Test
    public void questionsPathAndUnknownDevice() throws Exception {
        Intent next = initiated(true);
        assertEquals(AnswerSecurityQuestionsNoAuth.class.getName(), Phone.screen(next));
        AnswerSecurityQuestionsNoAuth questions = Phone.open(AnswerSecurityQuestionsNoAuth.class, next);
        ActivateTest.type(questions, R.id.answer1, "Lake School");
        ActivateTest.type(questions, R.id.answer2, "Rex");
        String url = Phone.sent(() -> questions.findViewById(R.id.btn_proceed).performClick());
        assertTrue(url, url.endsWith("path_reset_device_answers"));

        // The end intent carries the reply's top-level message, not the msg of the results entry.
        questions.handleResponse(Phone.reply("reset_device", "0", "No device is registered")
                .put("results", new JSONArray().put(new JSONObject().put("msg", "No device found."))));
        Intent end = Phone.next(questions);
        // The default of -9 means a missing extra fails this check instead of reading as 0.
        assertEquals(0, end.getIntExtra("RESPONSE_CODE", -9));
        assertEquals("No device is registered", end.getStringExtra("RESPONSE_MESSAGE"));
    }
}
