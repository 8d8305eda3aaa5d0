/*
 * Covers changing one transaction channel's limits. Opening the screen requests the first
 * channel's limits, and the "getChannelSettingsMobile" reply fills the three fields. Submit sends
 * an initiate request. Its reply supplies the security questions and a reference, and the screen
 * then starts AnswerSecurityQuestions with a SecurityQuestion that holds the new limits. On that
 * screen, the answers are sent and an update reply opens Success. The second test checks that a
 * zero or empty limit is refused with a snackbar.
 */
package app.imps.settings;

import static app.imps.Phone.reply;
import static app.imps.Phone.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.AnswerSecurityQuestions;
import app.imps.activities.Success;
import app.imps.activities.TransactionChannelSettings;
import models.SecurityQuestion;

/** Change the limits of one transaction channel, confirmed by security answers. */
@RunWith(RobolectricTestRunner.class)
public class TransactionChannelSettingsTest {
    private TransactionChannelSettings screen;

    @Before
    public void setUp() throws Exception {
        Phone.signIn();
        // The "PAGE_HEADER" extra is the only input given to the screen at launch.
        screen = Robolectric.buildActivity(TransactionChannelSettings.class,
                new Intent().putExtra("PAGE_HEADER", "TransactionChannelSettings")).setup().get();
        // The limits of the first channel are asked for as the screen opens.
        assertTrue(Phone.requestSent());
    }

    /**
     * Shortens the repeated lookups of the limit fields.
     */
    private EditText field(int id) {
        return screen.findViewById(id);
    }

    @Test
    public void newLimitsGoThroughSecurityAnswers() throws Exception {
        // This reply puts a real JSONArray under "results", unlike the string used for "customer"
        // below.
        screen.handleResponse(reply("getChannelSettingsMobile", "1", "").put("results", new JSONArray(
                "[{maxTxnCountPerAccount:5, maxAmountPerTxn:5000, maxAmountPerAccount:20000}]")));
        assertEquals("5", field(R.id.settings_max_count).getText().toString());
        // The amount is shown as "5000.0" although the reply gave 5000, while the count stays "5".
        // So amounts are shown as decimals and counts as integers.
        assertEquals("5000.0", field(R.id.settings_amount_per_transaction).getText().toString());

        // Only the per-account limit is changed, from 20000 to 25000.
        field(R.id.settings_amount_per_account).setText("25000");
        screen.findViewById(R.id.settings_submit_button).performClick();
        assertTrue(Phone.requestSent());

        // "customer" carries the two questions, and "results" carries the reference.
        screen.handleResponse(reply("channelSettingsMobileInitiate", "1", "")
                .put("customer", "[{id:1, question:'First pet?'}, {id:2, question:'Birth city?'}]").put("results", "['REF7']"));
        Intent answers = Phone.next(screen);
        assertEquals(AnswerSecurityQuestions.class.getName(), answers.getComponent().getClassName());
        SecurityQuestion asked = (SecurityQuestion) answers.getSerializableExtra("quesObj");
        // The account number and channel type come from the screen, not from this reply, which
        // carries neither.
        assertEquals("001100000001", asked.accountNo);
        assertEquals("Atm/Issuer", asked.channelType);
        // The typed 25000 reaches the SecurityQuestion as 25000.0, compared exactly.
        assertEquals(25000.0, asked.maxAmountPerAccount, 0);

        AnswerSecurityQuestions answerScreen = Robolectric.buildActivity(AnswerSecurityQuestions.class, answers).setup().get();
        // The first question's text is shown as given in the reply.
        assertEquals("First pet?", ((TextView) answerScreen.findViewById(R.id.question_one_tv)).getText().toString());
        ((EditText) answerScreen.findViewById(R.id.answer_one_et)).setText("Tom");
        ((EditText) answerScreen.findViewById(R.id.answer_two_et)).setText("Pune");
        answerScreen.findViewById(R.id.submit_answer_btn).performClick();
        assertTrue(Phone.requestSent());
        answerScreen.handleResponse(reply("channelSettingsMobileUpdate", "1", "Limits updated"));
        Intent next = Phone.next(answerScreen);
        assertEquals(Success.class.getName(), next.getComponent().getClassName());
        assertEquals("Limits updated", Phone.successModel(next).message);
    }

    @Test
    public void zeroOrMissingLimitsAreRefused() {
        // With the per-account limit at 0 and the other two filled, the transaction-limit message
        // is shown.
        field(R.id.settings_amount_per_account).setText("0");
        field(R.id.settings_amount_per_transaction).setText("5000");
        field(R.id.settings_max_count).setText("5");
        screen.findViewById(R.id.settings_submit_button).performClick();
        assertEquals(screen.getString(R.string.enter_transaction_limit), snackbar(screen));

        // With the per-account limit valid and the count empty, the daily-limit message is shown.
        field(R.id.settings_amount_per_account).setText("20000");
        field(R.id.settings_max_count).setText("");
        screen.findViewById(R.id.settings_submit_button).performClick();
        assertEquals(screen.getString(R.string.enter_daily_limit), snackbar(screen));
        // Checked once, after both refused clicks.
        assertFalse(Phone.requestSent());
    }
}
