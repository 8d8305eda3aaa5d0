/*
 * Looks up one cheque number for the account chosen in the spinner. A long enough number is
 * zero-padded and sent. The reply always opens Success: an outward success carries the status and
 * details into its views, and a "0" reply carries code 0 and the server's message, so Success
 * shows its not-found layout. Empty and short numbers are refused with snackbars before any
 * request.
 */
package app.imps.deposits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.ChequeStatus;
import app.imps.activities.Success;
import app.payload.SuccessModel;

/** Cheque status. */
@RunWith(RobolectricTestRunner.class)
public class ChequeStatusTest {
    private ChequeStatus screen;

    @Before
    public void setUp() throws Exception {
        Phone.signIn();
        screen = Robolectric.buildActivity(ChequeStatus.class).setup().get();
    }

    /** The number is looked up for the chosen account; an outward reply opens Success with its status and details. */
    @Test
    public void outwardReplyShowsStatusAndDetailsOnSuccess() throws Exception {
        // The spinner preselects the signed-in account.
        assertEquals("001100000001", screen.statusSpinner.getSelectedItem());
        screen.chequeNoInput.setText("12345");
        String sent = Phone.sent(() -> screen.searchButton.performClick());
        // The number is left-padded with zeros to twelve digits, so 12345 is sent as instNo
        // 000000012345.
        assertTrue(sent, sent.endsWith("path_cheque_status?a=001100000001&instNo=000000012345"));
        // With no server here the reply is the app's network error.
        assertEquals(Phone.NETWORK_ERROR, Phone.dialogMessage());

        // An outward reply with code 1 opens Success and clears the number field; status,
        // narration, post date and amount land in the status view and the three value views.
        screen.handleResponse(new JSONObject("{action:'outward',response_code:'1',results:[{instStatus:'Cleared',"
                + "postDate:'2024-03-07',amount:'1500.00',narration:'Rent March'}]}"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("", screen.chequeNoInput.getText().toString());
        Success success = Robolectric.buildActivity(Success.class, next).setup().get();
        assertEquals("Cleared", success.statusView.getText().toString());
        assertEquals("Rent March", success.valueView1.getText().toString());
        assertEquals("2024-03-07", success.valueView2.getText().toString());
        assertEquals("1500.00", success.valueView3.getText().toString());
    }

    /** Empty and short numbers are refused before any request; a "0" reply opens Success with the server's message. */
    @Test
    public void numberChecksAndFailureReply() throws Exception {
        screen.searchButton.performClick();
        assertEquals(screen.getString(R.string.enter_cheque_number), Phone.snackbar(screen));
        screen.chequeNoInput.setText("123");
        // Three digits are too short, so nothing is sent and the short-number message appears.
        assertNull(Phone.sent(() -> screen.searchButton.performClick()));
        assertEquals(screen.getString(R.string.cheque_number_too_short), Phone.snackbar(screen));

        // An inward "0" reply still opens Success, with code 0 and this screen's name in the
        // model.
        screen.handleResponse(new JSONObject("{action:'inward',response_code:'0',response_message:'No such cheque'}"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        SuccessModel model = (SuccessModel) next.getSerializableExtra("successModel");
        assertEquals(0, model.responseCode);
        assertEquals("ChequeStatus", model.activityName);
        Success failed = Robolectric.buildActivity(Success.class, next).setup().get();
        // Code 0 makes Success show its not-found layout, with the server's message as title.
        assertEquals(View.VISIBLE, failed.notFoundLayout.getVisibility());
        assertEquals("No such cheque", failed.titleView.getText().toString());
    }
}
