/*
 * Covers the complaint and feedback screen. Opening it sends a request for the headings, and the
 * faked "complaintFeedbackMaster" reply fills the heading spinner from its results. Typing a
 * message and pressing proceed then sends a second request, and the "complaintFeedback" reply
 * opens Success and clears the message. With an empty message, proceed shows a snackbar and sends
 * nothing.
 */
package app.imps.settings;

import static app.imps.Phone.reply;
import static app.imps.Phone.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.BankingServicesComplaintFeedback;
import app.imps.activities.Success;

/** Send a complaint or feedback under one of the bank's headings. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintFeedbackTest {
    private BankingServicesComplaintFeedback screen;

    @Before
    public void setUp() throws Exception {
        Phone.signIn();
        screen = Robolectric.buildActivity(BankingServicesComplaintFeedback.class).setup().get();
        // The headings are asked for as the screen opens.
        assertTrue(Phone.requestSent());
    }

    @Test
    public void feedbackIsSentAndSuccessShown() throws Exception {
        // Each object in "results" supplies one heading through its "headers" key, so two objects
        // give two spinner entries in reply order.
        screen.handleResponse(reply("complaintFeedbackMaster", "1", "")
                .put("results", "[{headers:'ATM'}, {headers:'Branch service'}]"));
        Spinner headers = screen.findViewById(R.id.spinner_complaint_header);
        assertEquals(2, headers.getCount());
        assertEquals("Branch service", headers.getItemAtPosition(1).toString());
        // The type spinner is also asserted to hold two entries, although the reply above carries
        // only headings.
        assertEquals(2, ((Spinner) screen.findViewById(R.id.spinner_complaint_type)).getCount());

        ((EditText) screen.findViewById(R.id.msg)).setText("The ATM kept my card");
        screen.findViewById(R.id.btn_proceed).performClick();
        assertTrue(Phone.requestSent());

        screen.handleResponse(reply("complaintFeedback", "1", "Complaint registered"));
        Intent next = Phone.next(screen);
        assertEquals(Success.class.getName(), next.getComponent().getClassName());
        assertEquals("Complaint registered", Phone.successModel(next).message);
        // The message field is emptied after success.
        assertEquals("", ((EditText) screen.findViewById(R.id.msg)).getText().toString());
    }

    @Test
    public void emptyMessageIsRefused() {
        // No message is typed, so the empty-message check is the one that fires.
        screen.findViewById(R.id.btn_proceed).performClick();
        assertEquals(screen.getString(R.string.enter_message), snackbar(screen));
        assertFalse(Phone.requestSent());
    }
}
