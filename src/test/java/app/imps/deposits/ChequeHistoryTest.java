/*
 * Checks the cheque-history range screen and the details screen it starts. The range screen
 * refuses a missing or reversed range with snackbars. A valid range starts the details screen and
 * finishes itself. As it is built, the details screen sends a query for the account and range,
 * then lists a success reply's cheques or, on a "0" reply, shows its empty layout and toasts the
 * message.
 */
package app.imps.deposits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.ChequeHistory;
import app.imps.activities.ChequeHistoryDetailActivity;

/** Cheque history. */
@RunWith(RobolectricTestRunner.class)
public class ChequeHistoryTest {
    private ChequeHistory screen;

    @Before
    public void setUp() throws Exception {
        Phone.signIn();
        // Signing in first matters: the query sent later carries the signed-in account number.
        screen = Robolectric.buildActivity(ChequeHistory.class).setup().get();
    }

    /** A picked range opens the details, which ask for the account's cheques in it and list them. */
    @Test
    public void pickedRangeListsTheCheques() throws Exception {
        // pickDate takes a zero-based month, so month 2 appears as 03 in the query checked below.
        Phone.pickDate(screen.fromDateView, 2024, 2, 1);
        Phone.pickDate(screen.toDateView, 2024, 2, 31);
        screen.submitButton.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChequeHistoryDetailActivity.class.getName(), next.getComponent().getClassName());
        // Submitting a valid range also finishes the range screen.
        assertTrue(screen.isFinishing());

        ChequeHistoryDetailActivity[] built = new ChequeHistoryDetailActivity[1];
        // The request goes out while the activity is built, so the build runs inside Phone.sent to
        // capture the address; the one-slot array carries the activity out of the lambda.
        String sent = Phone.sent(() ->
                built[0] = Robolectric.buildActivity(ChequeHistoryDetailActivity.class, next).setup().get());
        assertTrue(sent, sent.endsWith("get_cheque_history?account=001100000001&from_date=2024-03-01&to_date=2024-03-31"));
        ChequeHistoryDetailActivity details = built[0];

        details.handleResponse(new JSONObject("{action:'get_cheque_history',response_code:'1',results:["
                + "{chequeNo:'000777',chequeDate:'2024-03-07',amount:'1500.00',benfName:'Asha',ppayStatus:'Uploaded'},"
                + "{chequeNo:'000778',amount:'99.00',benfName:'Ravi',ppayStatus:'Pending'}]}"));
        assertEquals(View.VISIBLE, details.resultsLayout.getVisibility());
        assertEquals(2, details.recyclerView.getAdapter().getItemCount());
        String first = Phone.rowTexts(details.recyclerView, 0);
        assertTrue(first, first.contains("000777|") && first.contains("2024-03-07|") && first.contains("1500.00|")
                && first.contains("Asha|") && first.contains("Uploaded|"));
        // The second cheque has no chequeDate, and its row text contains "Null".
        assertTrue(Phone.rowTexts(details.recyclerView, 1).contains("Null|"));
    }

    /** Both dates are needed and the from date may not follow the to date; a "0" reply shows the empty view and the server's message. */
    @Test
    public void rangeChecksAndFailureReply() throws Exception {
        // Checks run in order: from date, to date, then whether the from date follows the to date,
        // each failure shown as a snackbar.
        screen.submitButton.performClick();
        assertEquals(screen.getString(R.string.enter_from_date), Phone.snackbar(screen));
        screen.fromDateView.setText("2024-03-31");
        screen.submitButton.performClick();
        assertEquals(screen.getString(R.string.enter_to_date), Phone.snackbar(screen));
        screen.toDateView.setText("2024-03-01");
        screen.submitButton.performClick();
        assertEquals(screen.getString(R.string.from_date_after_to_date), Phone.snackbar(screen));
        // A refused range starts no screen.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        // Built from hand-made extras accno, fromDate and toDate, without passing through the
        // range screen.
        ChequeHistoryDetailActivity details = Robolectric.buildActivity(ChequeHistoryDetailActivity.class,
                new Intent().putExtra("accno", "001100000001").putExtra("fromDate", "2024-03-01").putExtra("toDate", "2024-03-31"))
                .setup().get();
        details.handleResponse(new JSONObject("{action:'get_cheque_history',response_code:'0',response_message:'No cheques'}"));
        assertEquals(View.VISIBLE, details.emptyLayout.getVisibility());
        assertEquals(View.GONE, details.resultsLayout.getVisibility());
        assertEquals("No cheques", ShadowToast.getTextOfLatestToast());
    }
}
