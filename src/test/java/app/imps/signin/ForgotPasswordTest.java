/*
 * Robolectric tests of the forgot-password flow, with and without the security questions. setUp
 * opens ValidateCustomer from the login screen's link and sends the validation request. otpSent
 * then feeds the reply, whose securityQuestionsAnswered flag decides whether the next intent opens
 * ForgotPassword directly or the questions screen first. The questions screen fetches two random
 * questions, swaps in new ones after a wrong answer while attempts remain, and ends on
 * SuccessNoAuth when none remain. ForgotPassword checks its form before it sends the change.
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
import app.imps.activities.ForgotPassword;
import app.imps.activities.Login;
import app.imps.activities.SuccessNoAuth;
import app.imps.activities.ValidateCustomer;
import models.AppConstants;

/** Forgot password, with or without the security questions. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    /**
     * setUp sets this, and checksStopTheChange replaces it to run the flow a second time.
     */
    private ValidateCustomer validate;

    @Before
    public void setUp() throws Exception {
        Phone.ready();
        Login login = Phone.open(Login.class, null);
        login.findViewById(R.id.text_forgot_password).performClick();
        Intent intent = Phone.next(login);
        assertEquals("ForgotPassword", intent.getStringExtra("ACTIVITY"));
        validate = Phone.open(ValidateCustomer.class, intent);
        ActivateTest.validated(validate, "api_forgot_password");
    }

    /** The OTP reply of the validation; results go as a string here. */
    private Intent otpSent(boolean questions) throws Exception {
        // The results array goes as a string, and its token tk-5 ends up in AppConstants.token, as
        // newPasswordIsSetWithTheOtp checks.
        validate.handleResponse(Phone.reply("forgot_password_otp", "1", "OTP sent").put("results", new JSONArray()
                .put(new JSONObject().put("token", "tk-5").put("id", 55).put("securityQuestionsAnswered", questions)
                        .put("securityQuestionsAnsweredEnabled", true)).toString()));
        return Phone.next(validate);
    }

    private static void password(ForgotPassword screen, String password, String confirm, String otp) {
        type(screen, R.id.password_new_field, password);
        type(screen, R.id.confirm_password_field, confirm);
        type(screen, R.id.mpin_field, otp);
    }

    @Test
    public void newPasswordIsSetWithTheOtp() throws Exception {
        Intent next = otpSent(false);
        assertEquals(ForgotPassword.class.getName(), Phone.screen(next));
        assertEquals("tk-5", AppConstants.token);
        ForgotPassword screen = Phone.open(ForgotPassword.class, next);

        password(screen, "Secret@123", "Secret@123", "123456");
        // With matching passwords and a six-digit OTP the submit sends api_forgot_password_change.
        String url = Phone.sent(() -> screen.findViewById(R.id.submitButton).performClick());
        assertTrue(url, url.endsWith("api_forgot_password_change"));

        // A success reply opens SuccessNoAuth with a fixed message.
        screen.handleResponse(Phone.reply("forgot_password_confirm_new", "1", "Success"));
        next = Phone.next(screen);
        assertEquals(SuccessNoAuth.class.getName(), Phone.screen(next));
        assertEquals("Password changed successfully.", next.getStringExtra("RESPONSE_MESSAGE"));
    }

    @Test
    public void answeredQuestionsComeFirst() throws Exception {
        Intent next = otpSent(true);
        assertEquals(AnswerSecurityQuestionsNoAuth.class.getName(), Phone.screen(next));
        AnswerSecurityQuestionsNoAuth[] opened = new AnswerSecurityQuestionsNoAuth[1];
        // The questions screen requests random questions while it opens, so the open runs inside
        // Phone.sent.
        String url = Phone.sent(() -> opened[0] = Phone.open(AnswerSecurityQuestionsNoAuth.class, next));
        assertTrue(url, url.contains("get_random_security_questions"));
        AnswerSecurityQuestionsNoAuth screen = opened[0];
        screen.handleResponse(Phone.reply("get_random_security_questions", "1", "Success")
                .put("customer", questions("First school?", 3, "Favourite colour?", 4))
                .put("results", new JSONArray().put("Two questions")));
        assertEquals("Favourite colour?", ((TextView) screen.findViewById(R.id.question2)).getText().toString());

        screen.findViewById(R.id.btn_proceed).performClick();
        // With both answers empty the first check names answer one and nothing is sent.
        assertEquals(screen.getString(R.string.enter_answer_one), Phone.snackbar(screen));
        type(screen, R.id.answer1, "Lake School");
        type(screen, R.id.answer2, "Blue");
        url = Phone.sent(() -> screen.findViewById(R.id.btn_proceed).performClick());
        assertTrue(url, url.endsWith("path_forgot_password_answers"));

        // A wrong answer with attempts left brings two new questions.
        screen.handleResponse(Phone.reply("validate_forgot_pass_security_answers", "0", "Wrong answers")
                .put("results", new JSONArray().put(new JSONObject().put("attempts_left", 1)
                        .put("list", questions("Pet's name?", 5, "Birth town?", 6)))));
        // The code-0 reply with attempts_left 1 replaces both questions with the list it carries
        // and shows the server's message in a snackbar.
        assertEquals("Pet's name?", ((TextView) screen.findViewById(R.id.question1)).getText().toString());
        assertEquals("Wrong answers", Phone.snackbar(screen));

        // The later success carries a new token, tk-6, which the intent to ForgotPassword passes
        // on in place of tk-5.
        screen.handleResponse(Phone.reply("validate_forgot_pass_security_answers", "1", "Success")
                .put("results", new JSONArray().put(new JSONObject().put("id", 55).put("token", "tk-6"))));
        Intent forgot = Phone.next(screen);
        assertEquals(ForgotPassword.class.getName(), Phone.screen(forgot));
        assertEquals("tk-6", forgot.getStringExtra("TOKEN"));
    }

    /**
     * Each entry holds question text and a numeric id, the shape used by both the questions reply
     * and the MPIN initiate reply, and ForgotMpinTest reuses this helper.
     */
    static JSONArray questions(String first, int firstId, String second, int secondId) throws Exception {
        return new JSONArray().put(new JSONObject().put("question", first).put("id", firstId))
                .put(new JSONObject().put("question", second).put("id", secondId));
    }

    @Test
    public void checksStopTheChange() throws Exception {
        ForgotPassword screen = Phone.open(ForgotPassword.class, otpSent(false));
        // The checks fire in the order empty password, mismatch, five-digit OTP, weak password,
        // and each case passes the ones before it.
        password(screen, "", "Secret@123", "123456");
        screen.findViewById(R.id.submitButton).performClick();
        assertEquals(screen.getString(R.string.null_password_errmsg), Phone.snackbar(screen));
        password(screen, "Secret@123", "Secret@124", "123456");
        screen.findViewById(R.id.submitButton).performClick();
        assertEquals(screen.getString(R.string.password_mismatch_errmsg), Phone.snackbar(screen));
        password(screen, "Secret@123", "Secret@123", "12345");
        screen.findViewById(R.id.submitButton).performClick();
        assertEquals(screen.getString(R.string.pin_length_error_alert_message), Phone.snackbar(screen));
        password(screen, "secret123", "secret123", "123456");
        String url = Phone.sent(() -> screen.findViewById(R.id.submitButton).performClick());
        assertEquals(screen.getString(R.string.weak_pwd), Phone.snackbar(screen));
        assertEquals(null, url);

        // Out of attempts on the questions: the flow ends on the result screen.
        validate = Phone.open(ValidateCustomer.class, new Intent().putExtra("ACTIVITY", "ForgotPassword"));
        // The new screen gets only the ACTIVITY extra, as the login link gives, so validation runs
        // again to reach the questions screen.
        ActivateTest.validated(validate, "api_forgot_password");
        AnswerSecurityQuestionsNoAuth questions = Phone.open(AnswerSecurityQuestionsNoAuth.class, otpSent(true));
        // attempts_left 0 ends the flow on SuccessNoAuth, which carries the server's message.
        questions.handleResponse(Phone.reply("validate_forgot_pass_security_answers", "0", "Too many wrong answers")
                .put("results", new JSONArray().put(new JSONObject().put("attempts_left", 0))));
        Intent end = Phone.next(questions);
        assertEquals(SuccessNoAuth.class.getName(), Phone.screen(end));
        assertEquals("Too many wrong answers", end.getStringExtra("RESPONSE_MESSAGE"));
    }
}
