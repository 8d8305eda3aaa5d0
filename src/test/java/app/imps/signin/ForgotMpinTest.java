/*
 * Robolectric tests of the forgot-MPIN flow through the security questions. setUp goes from
 * MpinLogin's forgot link through ValidateCustomer and the questions screen to ForgotMpin, giving
 * each screen a prepared reply and opening the intent it starts. One test sets a new MPIN on that
 * ForgotMpin screen and the other checks the form's refusals.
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
import app.imps.activities.AnswerSecurityQuestionsNoAuth;
import app.imps.activities.ForgotMpin;
import app.imps.activities.MpinLogin;
import app.imps.activities.SuccessNoAuth;
import app.imps.activities.ValidateCustomer;

/** Forgot MPIN, here through the security questions. */
@RunWith(RobolectricTestRunner.class)
public class ForgotMpinTest {
    private ForgotMpin screen;

    @Before
    public void setUp() throws Exception {
        Phone.ready();
        MpinLogin mpin = MpinLoginTest.open(null);
        mpin.findViewById(R.id.text_forgot_mpin).performClick();
        Intent intent = Phone.next(mpin);
        assertEquals("ForgotMpin", intent.getStringExtra("ACTIVITY"));
        ValidateCustomer validate = Phone.open(ValidateCustomer.class, intent);
        // For this flow the validation request must go to api_forgot_mpin, and the shared helper
        // fills the form again after it.
        ActivateTest.validated(validate, "api_forgot_mpin");
        // The reply carries its two security questions, built by ForgotPasswordTest.questions,
        // together with the token tk-8 and the policy text later shown on ForgotMpin.
        validate.handleResponse(Phone.reply("forgotMpinInitiate", "1", "Success").put("results", new JSONArray()
                .put(new JSONObject().put("securityQuestionsAnsweredEnabled", true).put("id", 8).put("reference", "r8")
                        .put("policy", "Six digits").put("token", "tk-8")
                        .put("securityQuestions", ForgotPasswordTest.questions("First school?", 3, "Pet's name?", 5)))));
        Intent next = Phone.next(validate);
        assertEquals(AnswerSecurityQuestionsNoAuth.class.getName(), Phone.screen(next));

        // The questions come with the screen: nothing is fetched.
        AnswerSecurityQuestionsNoAuth[] opened = new AnswerSecurityQuestionsNoAuth[1];
        // Phone.sent returns null here because opening the answers screen sends no request.
        assertEquals(null, Phone.sent(() -> opened[0] = Phone.open(AnswerSecurityQuestionsNoAuth.class, next)));
        AnswerSecurityQuestionsNoAuth questions = opened[0];
        assertEquals("Pet's name?", ((TextView) questions.findViewById(R.id.question2)).getText().toString());
        type(questions, R.id.answer1, "Lake School");
        type(questions, R.id.answer2, "Rex");
        String url = Phone.sent(() -> questions.findViewById(R.id.btn_proceed).performClick());
        assertTrue(url, url.endsWith("path_forgot_mpin_answers"));

        // Accepted answers lead to ForgotMpin, whose intent keeps the token tk-8 from the first
        // reply.
        questions.handleResponse(Phone.reply("forgotMpinConfirm", "1", "Success")
                .put("results", new JSONArray().put(new JSONObject().put("policy", "Six digits"))));
        Intent forgot = Phone.next(questions);
        assertEquals(ForgotMpin.class.getName(), Phone.screen(forgot));
        assertEquals("tk-8", forgot.getStringExtra("TOKEN"));
        screen = Phone.open(ForgotMpin.class, forgot);
    }

    /** The form's fields as the user reads them: new MPIN, confirm, OTP. */
    private void mpin(String mpin, String confirm, String otp) {
        type(screen, R.id.old_mpin_field, mpin);
        type(screen, R.id.mpin_confirm_field, confirm);
        type(screen, R.id.mpin_field, otp);
    }

    @Test
    public void newMpinIsSetWithTheOtp() throws Exception {
        // The policy text from the reply appears as the screen's subtitle.
        assertEquals("Six digits", ((TextView) screen.findViewById(R.id.subtitleText)).getText().toString());
        // 591374 is accepted as a new MPIN, while 111111 is refused as weak in
        // checksStopTheRequest, and the six-digit OTP goes in the third field.
        mpin("591374", "591374", "123456");
        String url = Phone.sent(() -> screen.findViewById(R.id.submitButton).performClick());
        assertTrue(url, url.endsWith("api_forgot_mpin_change"));

        // A success reply opens SuccessNoAuth with a fixed message.
        screen.handleResponse(Phone.reply("forgotMpinOtpConfirm", "1", "Success"));
        Intent next = Phone.next(screen);
        assertEquals(SuccessNoAuth.class.getName(), Phone.screen(next));
        assertEquals("MPIN changed successfully.", next.getStringExtra("RESPONSE_MESSAGE"));
    }

    @Test
    public void checksStopTheRequest() {
        // The checks run in the order weak MPIN, mismatch, OTP length, and each case passes the
        // earlier checks. A five-digit OTP is refused last, and no request goes out.
        mpin("111111", "111111", "123456");
        screen.findViewById(R.id.submitButton).performClick();
        assertEquals(screen.getString(R.string.weak_mpin_error_alert_message), Phone.snackbar(screen));
        mpin("591374", "591375", "123456");
        screen.findViewById(R.id.submitButton).performClick();
        assertEquals(screen.getString(R.string.mpin_mismatch_error_alert_message), Phone.snackbar(screen));
        mpin("591374", "591374", "12345");
        String url = Phone.sent(() -> screen.findViewById(R.id.submitButton).performClick());
        assertEquals(screen.getString(R.string.pin_length_error_alert_message), Phone.snackbar(screen));
        assertEquals(null, url);
    }
}
