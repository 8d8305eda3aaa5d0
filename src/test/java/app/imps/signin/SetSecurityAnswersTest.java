/*
 * Covers setting five security answers when the login reply says they are enabled but not yet
 * answered. Opening the screen itself sends the questions request, whose URL setUp captures. The
 * questions reply fills the five question labels from its customer array and the hint from
 * results. Continue checks that every answer is present and that the fifth is long enough before
 * sending; a success leads through Success to the Dashboard.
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
import app.imps.activities.Dashboard;
import app.imps.activities.Login;
import app.imps.activities.SetSecurityAnswers;
import app.imps.activities.Success;

/** Set the security answers that the login reply asks for. */
@RunWith(RobolectricTestRunner.class)
public class SetSecurityAnswersTest {
    /**
     * The field ids are in question order; answers() walks this array alongside its texts, so it
     * needs exactly five texts.
     */
    private static final int[] ANSWERS = {R.id.answer_1_et, R.id.answer_2_et, R.id.answer_3_et, R.id.answer_4_et,
            R.id.answer_5_et};
    private SetSecurityAnswers screen;
    private String questionsUrl;

    @Before
    public void setUp() throws Exception {
        Phone.ready();
        Login login = Phone.logIn(Phone.customer().put("isSecurityQuestionsAnswered", false)
                .put("securityQuestionsAnsweredEnabled", true));
        Intent next = Phone.next(login);
        // The request goes out while the screen opens, so the open runs inside Phone.sent and the
        // lambda assigns the screen field.
        questionsUrl = Phone.sent(() -> screen = Phone.open(SetSecurityAnswers.class, next));
    }

    private void answers(String... texts) {
        for (int i = 0; i < ANSWERS.length; i++) {
            type(screen, ANSWERS[i], texts[i]);
        }
    }

    @Test
    public void answersAreSavedAndDoneOpensDashboard() throws Exception {
        assertTrue(questionsUrl, questionsUrl.contains("path_security_questions"));
        JSONArray questions = new JSONArray();
        for (int i = 1; i <= 5; i++) {
            questions.put(new JSONObject().put("question", "Question " + i));
        }
        // customer is an array of question objects, and results is an array holding the hint
        // string.
        screen.handleResponse(Phone.reply("security_questions", "1", "Success").put("customer", questions)
                .put("results", new JSONArray().put("The fifth answer needs 4 characters")));
        assertEquals("Question 3", ((TextView) screen.findViewById(R.id.question_3_txt)).getText().toString());
        assertEquals("The fifth answer needs 4 characters", ((TextView) screen.findViewById(R.id.security_hint_et)).getText().toString());

        // The fifth answer here has 8 characters, which meets the 4-character hint; the refusal
        // test uses a fifth answer of 3.
        answers("Lake", "Rex", "Blue", "Tea", "Ravi Rao");
        String url = Phone.sent(() -> screen.findViewById(R.id.button_continue).performClick());
        assertTrue(url, url.endsWith("path_set_security_answers"));

        screen.handleResponse(Phone.reply("set_security_answers", "1", "Success"));
        Success success = Phone.open(Success.class, Phone.next(screen));
        assertEquals(screen.getString(R.string.security_answers_saved),
                ((TextView) success.findViewById(R.id.textview_title)).getText().toString());
        success.findViewById(R.id.button_done).performClick();
        assertEquals(Dashboard.class.getName(), Phone.screen(Phone.next(success)));
    }

    @Test
    public void checksAndRefusals() throws Exception {
        // An empty third answer gives the message for answer three, before the length of the fifth
        // is checked.
        answers("Lake", "Rex", "", "Tea", "Ravi Rao");
        screen.findViewById(R.id.button_continue).performClick();
        assertEquals(screen.getString(R.string.enter_answer_three), Phone.snackbar(screen));
        answers("Lake", "Rex", "Blue", "Tea", "Rao");
        String url = Phone.sent(() -> screen.findViewById(R.id.button_continue).performClick());
        assertEquals(screen.getString(R.string.answer_five_too_short), Phone.snackbar(screen));
        assertEquals(null, url);

        // A "0" reply to the questions request shows its message in a dialog.
        screen.handleResponse(Phone.reply("security_questions", "0", "Questions are not available"));
        assertEquals("Questions are not available", Phone.dialogMessage());
    }
}
