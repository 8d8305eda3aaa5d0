/*
 * Robolectric tests of the first-password flow that starts at the login screen's set-password
 * link. ValidateCustomer checks the customer id, mobile and PIN and sends a validation request,
 * and the reply then chooses between the security-answers screen and SetPasswordPage. Replies are
 * passed straight to each screen's handleResponse, and the intent each screen starts is read with
 * Phone.next and opened as the next screen, so every step relies on the one before it. The static
 * helpers type, customer and validated are shared with the forgot-password and forgot-MPIN tests,
 * which reuse the same validation step.
 */
package app.imps.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.Login;
import app.imps.activities.SetPasswordPage;
import app.imps.activities.SetSecurityAnswersNoAuth;
import app.imps.activities.SuccessNoAuth;
import app.imps.activities.ValidateCustomer;
import app.payload.CustomerInfo;

/** Activate, or set a first password (ValidateCustomer, security answers, SetPasswordPage). */
@RunWith(RobolectricTestRunner.class)
public class ActivateTest {
    /**
     * setUp opens this afresh for each test, so every test starts on a new validation form.
     */
    private ValidateCustomer validate;

    @Before
    public void setUp() throws Exception {
        Phone.ready();
        Login login = Phone.open(Login.class, null);
        login.findViewById(R.id.text_set_password).performClick();
        Intent intent = Phone.next(login);
        // The ACTIVITY extra names the flow the validation screen serves; the forgot tests show
        // the same link pattern with ForgotPassword and ForgotMpin.
        assertEquals("SetPasswordPage", intent.getStringExtra("ACTIVITY"));
        validate = Phone.open(ValidateCustomer.class, intent);
    }

    /**
     * The cast means a wrong id that finds a non-text view fails with ClassCastException, and an
     * id that finds nothing fails with NullPointerException at setText.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Fills the customer id, mobile and PIN, as the user does before Activate. */
    static void customer(ValidateCustomer validate, String id, String mobile, String pin) {
        type(validate, R.id.input_customer_id, id);
        type(validate, R.id.input_mobile, mobile);
        type(validate, R.id.input_pin, pin);
    }

    /** Validates the customer: the request goes out, and the fields are typed again for the reply. */
    static void validated(ValidateCustomer validate, String path) {
        // The default customer id 100234 is the value setPasswordPage later expects to find in the
        // page's customerData.
        validated(validate, path, "100234");
    }

    static void validated(ValidateCustomer validate, String path, String customerId) {
        // The mobile has ten digits and the PIN four; checksStopTheRequests shows that a
        // five-digit mobile or an empty PIN is refused before any request.
        customer(validate, customerId, "9800000001", "4711");
        // Phone.sent runs the click and returns the URL of the request it sent, and the path
        // suffix shows which flow the validation used.
        String url = Phone.sent(() -> validate.findViewById(R.id.activate_button).performClick());
        assertTrue(url, url.endsWith(path));
        // The app's error reply (no server here) clears the form; the server's reply finds it filled.
        customer(validate, customerId, "9800000001", "4711");
    }

    private SetPasswordPage setPasswordPage() throws Exception {
        validated(validate, "api_customer_validation");
        // The results list holds one object with securityQuestionsAnsweredEnabled false, so the
        // next screen is SetPasswordPage, which exposes the reply's token tk-77 as token and its
        // id 77 as customerData.reference.
        validate.handleResponse(Phone.reply("generatePasswordInitiate", "1", "Success").put("results", new JSONArray()
                .put(new JSONObject().put("securityQuestionsAnsweredEnabled", false).put("id", "77").put("token", "tk-77"))));
        Intent next = Phone.next(validate);
        assertEquals(SetPasswordPage.class.getName(), Phone.screen(next));
        return Phone.open(SetPasswordPage.class, next);
    }

    private static void password(SetPasswordPage page, String password, String confirm, String otp) {
        type(page, R.id.set_password_et, password);
        type(page, R.id.confirm_set_password_et, confirm);
        // The OTP goes in the third field; checksStopTheRequests shows that four digits are
        // refused and six are accepted.
        type(page, R.id.set_password_hidden_field, otp);
    }

    @Test
    public void validatedCustomerSetsAPasswordWithTheOtp() throws Exception {
        SetPasswordPage page = setPasswordPage();
        assertEquals("tk-77", page.token);
        assertEquals("100234", page.customerData.customerId);
        assertEquals("77", page.customerData.reference);

        password(page, "Secret@123", "Secret@123", "123456");
        String url = Phone.sent(() -> page.findViewById(R.id.button_continue).performClick());
        assertTrue(url, url.endsWith("path_generate_password"));

        // A success reply to the confirm request opens SuccessNoAuth with a fixed title, and its
        // done button leads back to Login.
        page.handleResponse(Phone.reply("generatePasswordConfirm", "1", "Success"));
        Intent next = Phone.next(page);
        assertEquals(SuccessNoAuth.class.getName(), Phone.screen(next));
        SuccessNoAuth done = Phone.open(SuccessNoAuth.class, next);
        assertEquals("Password generated successfully.", ((TextView) done.findViewById(R.id.textview_title)).getText().toString());
        done.findViewById(R.id.button_done).performClick();
        assertEquals(Login.class.getName(), Phone.screen(Phone.next(done)));
    }

    @Test
    public void securityAnswersComeFirstWhenEnabled() throws Exception {
        validated(validate, "api_customer_validation");
        // With the flag true the reply carries reference, policy and token instead of an id, and
        // the validation screen opens SetSecurityAnswersNoAuth.
        validate.handleResponse(Phone.reply("generatePasswordInitiate", "1", "Success").put("results", new JSONArray()
                .put(new JSONObject().put("securityQuestionsAnsweredEnabled", true).put("reference", "ref-9")
                        .put("policy", "").put("passwordPolicy", new JSONObject().put("policyTxt", "8-16 characters"))
                        .put("token", "tk-9"))));
        Intent next = Phone.next(validate);
        assertEquals(SetSecurityAnswersNoAuth.class.getName(), Phone.screen(next));

        SetSecurityAnswersNoAuth[] answers = new SetSecurityAnswersNoAuth[1];
        // The answers screen sends its questions request while it opens, so the open runs inside
        // Phone.sent, and the activity comes out through a one-element array because the lambda
        // can't assign a local variable.
        String url = Phone.sent(() -> answers[0] = Phone.open(SetSecurityAnswersNoAuth.class, next));
        assertTrue(url, url.contains("security_questions"));
        SetSecurityAnswersNoAuth screen = answers[0];
        JSONArray questions = new JSONArray();
        // The reply puts five questions under customer, one for each question view, and puts the
        // hint text under results.
        for (int i = 1; i <= 5; i++) {
            questions.put(new JSONObject().put("question", "Question " + i));
        }
        screen.handleResponse(Phone.reply("security_questions", "1", "Success").put("customer", questions)
                .put("results", new JSONArray().put("Answers are not case sensitive")));
        assertEquals("Question 5", ((TextView) screen.findViewById(R.id.textview_question_5)).getText().toString());
        assertEquals("Answers are not case sensitive", ((TextView) screen.findViewById(R.id.textview_result)).getText().toString());

        int[] fields = {R.id.edittext_answer_1, R.id.edittext_answer_2, R.id.edittext_answer_3, R.id.edittext_answer_4,
                R.id.edittext_answer_5};
        // The same answer goes in all five boxes, and submit then sends the answers request.
        for (int field : fields) {
            type(screen, field, "Lake");
        }
        url = Phone.sent(() -> screen.findViewById(R.id.button_submit).performClick());
        assertTrue(url, url.endsWith("path_set_security_answers_no_auth"));

        // Accepted answers lead to SetPasswordPage, whose intent carries the token tk-9 and a
        // CustomerInfo with the reference ref-9 from the first reply.
        screen.handleResponse(Phone.reply("set_security_answers_for_password_initate", "1", "Success"));
        Intent page = Phone.next(screen);
        assertEquals(SetPasswordPage.class.getName(), Phone.screen(page));
        assertEquals("tk-9", page.getStringExtra("TOKEN"));
        assertEquals("ref-9", ((CustomerInfo) page.getSerializableExtra("CustomerInfo")).reference);
    }

    @Test
    public void checksStopTheRequests() throws Exception {
        // Each bad field is tried on its own, in the order customer id, mobile, PIN, and each
        // gives its own snackbar; customer() rewrites all three fields every time.
        customer(validate, "", "9800000001", "4711");
        validate.findViewById(R.id.activate_button).performClick();
        assertEquals(validate.getString(R.string.enter_customer_id), Phone.snackbar(validate));
        customer(validate, "100234", "98000", "4711");
        validate.findViewById(R.id.activate_button).performClick();
        assertEquals(validate.getString(R.string.enter_mobie_number), Phone.snackbar(validate));
        customer(validate, "100234", "9800000001", "");
        validate.findViewById(R.id.activate_button).performClick();
        assertEquals(validate.getString(R.string.pin_message), Phone.snackbar(validate));

        SetPasswordPage page = setPasswordPage();
        // The page then refuses mismatched passwords, a four-digit OTP and secret123, which it
        // calls weak; the last click, with all other fields valid, must send nothing.
        password(page, "Secret@123", "Secret@124", "123456");
        page.findViewById(R.id.button_continue).performClick();
        assertEquals(page.getString(R.string.passwords_mismatch), Phone.snackbar(page));
        password(page, "Secret@123", "Secret@123", "1234");
        page.findViewById(R.id.button_continue).performClick();
        assertEquals(page.getString(R.string.enter_valid_otp), Phone.snackbar(page));
        password(page, "secret123", "secret123", "123456");
        String url = Phone.sent(() -> page.findViewById(R.id.button_continue).performClick());
        assertEquals(page.getString(R.string.weak_password), Phone.snackbar(page));
        assertEquals(null, url);

        // A refusal by the server ends on the result screen with its message.
        page.handleResponse(Phone.reply("generatePasswordConfirm", "0", "Invalid OTP"));
        // A refusal with code 0 still moves on, and the next intent carries the code and the
        // server's message; the default of -9 would show only if the extra were missing.
        Intent next = Phone.next(page);
        assertEquals(0, next.getIntExtra("RESPONSE_CODE", -9));
        assertEquals("Invalid OTP", next.getStringExtra("RESPONSE_MESSAGE"));
    }
}
