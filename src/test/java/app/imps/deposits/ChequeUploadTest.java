/*
 * Tests the positive-pay form for uploading cheque details, reached from the drawer. Clicking the
 * upload label looks up the number in the focused field for the signed-in account. A lookup reply
 * with status "U" reveals the detail fields filled from the reply. Any other status shows the
 * row's message with the details hidden. The upload button checks bank name, date and number
 * before sending, and a successful reply clears the form and opens Success, whose done button
 * starts PositivePayDashboard.
 */
package app.imps.deposits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.ChequeUpload;
import app.imps.activities.Dashboard;
import app.imps.activities.PositivePayDashboard;
import app.imps.activities.Success;

/** Positive pay, upload of cheque details. */
@RunWith(RobolectricTestRunner.class)
public class ChequeUploadTest {
    @Before
    public void setUp() throws Exception {
        home = Phone.signIn();
    }

    private Dashboard home;

    /** The drawer's positive-pay row, then the dashboard's upload row. */
    private ChequeUpload open() throws Exception {
        // The last argument picks row 0 of the list on the dashboard reached from the drawer.
        return Phone.open(ChequeUpload.class, Phone.drawerOption(home, R.id.nav_positive_pay, R.id.recycler_view, 0));
    }

    /** The dashboard opens the form; a looked-up cheque in status "U" shows its details, and the upload ends on Success, which leads back to the dashboard. */
    @Test
    public void lookupThenUploadReturnsToDashboard() throws Exception {
        ChequeUpload screen = open();
        screen.amountInput.setText("123456");
        shadowOf(screen).setCurrentFocus(screen.amountInput); // the field typed in has the focus
        // With a six-digit number in the focused field, the label sends the status lookup for that
        // number and the signed-in account.
        String lookup = Phone.sent(() -> screen.uploadLabel.performClick());
        assertTrue(lookup, lookup.endsWith("get_cheque_status?account=001100000001&cheque_no=123456"));

        screen.handleResponse(new JSONObject("{action:'getChequeStatus',response_code:'1',response_message:'ok',"
                + "results:[{chequeStatus:'U',micr:'500002003',shortAcctNo:'000123',transactionCode:'10'}]}"));
        // Status "U" shows the details layout and fills MICR, short account number and transaction
        // code from the reply's row.
        assertEquals(View.VISIBLE, screen.detailsLayout.getVisibility());
        assertEquals("500002003", screen.micrInput.getText().toString());
        assertEquals("000123", screen.accountNumberInput.getText().toString());
        assertEquals("10", screen.transactionCodeInput.getText().toString());

        screen.bankNameInput.setText("City Bank");
        Phone.pickDate(screen.dateInput, 2024, 2, 7);
        // The month given to pickDate is zero-based, so 2 is written as 03.
        assertEquals("2024-03-07", screen.dateInput.getText().toString());
        screen.chequeNumberInput.setText("000777");
        String upload = Phone.sent(() -> screen.uploadButton.performClick());
        // With every field filled, the upload goes to path_upload_cheque_details.
        assertTrue(upload, upload.endsWith("path_upload_cheque_details"));

        screen.handleResponse(new JSONObject("{action:'upload_cheque_details',response_code:'1',response_message:'Uploaded'}"));
        // A successful upload clears the form before Success opens with the server's message as
        // title.
        assertEquals("", screen.bankNameInput.getText().toString());
        Success success = Robolectric.buildActivity(Success.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("Uploaded", success.titleView.getText().toString());
        success.doneButton.performClick();
        assertEquals(PositivePayDashboard.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }

    /** A short number is not looked up; the upload checks bank, date and number in that order; another status shows the row's message. */
    @Test
    public void lookupAndUploadChecks() throws Exception {
        ChequeUpload screen = open();
        screen.amountInput.setText("12345");
        shadowOf(screen).setCurrentFocus(screen.amountInput); // the field typed in has the focus
        // Five digits are too short for the lookup, so nothing is sent.
        assertNull(Phone.sent(() -> screen.uploadLabel.performClick()));
        assertEquals(screen.getString(R.string.cheque_number_short), Phone.snackbar(screen));

        // Each press stops at the first missing field, and filling it moves the refusal on to the
        // next field.
        screen.uploadButton.performClick();
        assertEquals(screen.getString(R.string.enter_bank_name), Phone.snackbar(screen));
        screen.bankNameInput.setText("City Bank");
        screen.uploadButton.performClick();
        assertEquals(screen.getString(R.string.enter_cheque_date), Phone.snackbar(screen));
        screen.dateInput.setText("2024-03-07");
        screen.uploadButton.performClick();
        assertEquals(screen.getString(R.string.enter_valid_amount), Phone.snackbar(screen));

        // A status other than "U" shows the row's own response_message and keeps the details
        // hidden.
        screen.handleResponse(new JSONObject("{action:'getChequeStatus',response_code:'1',response_message:'ok',"
                + "results:[{chequeStatus:'P',response_message:'Already uploaded'}]}"));
        assertEquals("Already uploaded", Phone.snackbar(screen));
        assertEquals(View.GONE, screen.detailsLayout.getVisibility());

        screen.amountInput.setText("123456");
        // With no view focused, the label still sends the lookup.
        shadowOf(screen).setCurrentFocus(null);
        String lookup = Phone.sent(() -> screen.uploadLabel.performClick());
        assertTrue("asked with no field focused: " + lookup, lookup != null && lookup.contains("get_cheque_status"));
    }
}
