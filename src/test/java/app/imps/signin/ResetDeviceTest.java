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
        Flow.phone();
        Flow.prefs("CustNameSharedPref").edit().putString("custName", "Asha").commit();
        LoginOtherServices services = Flow.open(LoginOtherServices.class, null);
        GridView grid = services.servicesGrid;
        grid.performItemClick(null, 5, 5);
        Intent intent = Flow.next(services);
        assertEquals("ResetDevice", intent.getStringExtra("ACTIVITY"));
        validate = Flow.open(ValidateCustomer.class, intent);
        ActivateTest.validated(validate, "api_reset_device_id");
    }

    private Intent initiated(boolean questions) throws Exception {
        validate.handleResponse(Flow.reply("reset_device_initiate", "1", "Success")
                .put("results", new JSONArray().put(new JSONObject().put("token", "tk-r").put("reference", "rr")
                        .put("securityQuestionsAnsweredEnabled", questions)))
                .put("customer", ForgotPasswordTest.questions("First school?", 3, "Pet's name?", 5)));
        return Flow.next(validate);
    }

    @Test
    public void otpResetsTheDeviceAndTheNameIsForgotten() throws Exception {
        Intent next = initiated(false);
        assertEquals(OtpAuthentication.class.getName(), Flow.screen(next));
        assertEquals("100234", AppConstants.customerId);
        assertEquals("tk-r", AppConstants.token);
        OtpAuthentication otp = Flow.open(OtpAuthentication.class, next);

        // The sixth digit sends the OTP.
        String url = Flow.sent(() -> ((EditText) otp.findViewById(R.id.otpInput)).setText("123456"));
        assertTrue(url, url.endsWith("path_reset_device_otp"));

        otp.handleResponse(Flow.reply("reset_device_with_otp", "1", "Device reset"));
        SuccessNoAuth done = Flow.open(SuccessNoAuth.class, Flow.next(otp));
        done.findViewById(R.id.button_done).performClick();
        assertEquals(Login.class.getName(), Flow.screen(Flow.next(done)));
        assertEquals("NA", Flow.prefs("CustNameSharedPref").getString("custName", "NA"));
    }

    @Test
    public void questionsPathAndUnknownDevice() throws Exception {
        Intent next = initiated(true);
        assertEquals(AnswerSecurityQuestionsNoAuth.class.getName(), Flow.screen(next));
        AnswerSecurityQuestionsNoAuth questions = Flow.open(AnswerSecurityQuestionsNoAuth.class, next);
        ActivateTest.type(questions, R.id.answer1, "Lake School");
        ActivateTest.type(questions, R.id.answer2, "Rex");
        String url = Flow.sent(() -> questions.findViewById(R.id.btn_proceed).performClick());
        assertTrue(url, url.endsWith("path_reset_device_answers"));

        questions.handleResponse(Flow.reply("reset_device", "0", "No device is registered")
                .put("results", new JSONArray().put(new JSONObject().put("msg", "No device found."))));
        Intent end = Flow.next(questions);
        assertEquals(0, end.getIntExtra("RESPONSE_CODE", -9));
        assertEquals("No device is registered", end.getStringExtra("RESPONSE_MESSAGE"));
    }
}
