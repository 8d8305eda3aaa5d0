/*
 * Drives the fixed-deposit booking screen under Robolectric. setUp signs in, follows the drawer's
 * fixed-deposit row to get the booking intent, and opens the screen while capturing the accounts
 * request it sends. It then hands in a one-account reply, so the balance summary and the debit
 * spinner are filled before any test runs. One test follows the path in order: quote, confirmation
 * dialog, booking request, then the SuccessList receipt. The other test expects the validation
 * messages in the order the screen raises them, then a failed quote reply. Replies are always
 * passed straight to handleResponse.
 */
package app.imps.deposits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.FdBooking;
import app.imps.activities.SuccessList;
import app.payload.FdConfirmation;

/** Fixed-deposit booking. */
@RunWith(RobolectricTestRunner.class)
public class FdBookingTest {
    /**
     * Opened in setUp with one debit account loaded; the tests change its inputs directly.
     */
    private FdBooking screen;
    /**
     * Holds the request captured while the screen opened; the first test checks that it ends with
     * the accounts path.
     */
    private String accountsAsked;
    /**
     * Kept so the checks test can open a second screen that never receives the accounts reply.
     */
    private Intent booking;

    @Before
    public void setUp() throws Exception {
        booking = Phone.drawerOption(Phone.signIn(), R.id.nav_fixed_deposit, R.id.recyclerView, 0);
        // The open runs inside Phone.sent so the request the screen sends on creation is captured,
        // and the lambda assigns the field because the opened activity only exists inside it.
        accountsAsked = Phone.sent(() -> screen = Phone.open(FdBooking.class, booking));
        // The balance 52000.5 is shown with two decimals as 52000.50, and the checks test's 60000
        // amount exceeds it.
        screen.handleResponse(new JSONObject("{action:'getAccountsForFd',response_code:'1',results:["
                + "{accountNumber:'001100000001',account_id:'7',balance:52000.5,customer_id:'C1'}]}"));
        Phone.settle();
    }

    /** The debit accounts load on opening; the quote is confirmed in a dialog, and the booking opens SuccessList with its details. */
    @Test
    public void quoteConfirmedThenBookingShown() throws Exception {
        assertTrue(accountsAsked, accountsAsked.endsWith("fd_accounts?"));
        assertEquals(screen.getString(R.string.rs) + " 52000.50", screen.summaryText.getText().toString());
        assertEquals("001100000001", ((TextView) screen.accountSpinner.getSelectedView()
                .findViewById(R.id.beneficiary_layout_row_text)).getText().toString());
        screen.yearSlider.setValue(2);
        assertEquals("Years:-2", screen.yearsLabel.getText().toString());
        screen.amountInput.setText("10000");
        screen.yearsInput.setText("2");
        screen.daysInput.setText("1");
        // Months are left empty, so the period is 2 years, 0 months and 1 day when the quote is
        // requested.
        String quote = Phone.sent(() -> screen.confirmButton.performClick());
        assertTrue(quote, quote.endsWith("fd_confirm_booking"));

        // A "1" quote reply opens the confirmation dialog rather than starting another screen.
        screen.handleResponse(new JSONObject("{action:'fd_booking_confirm_request',response_code:'1',"
                + "results:[{maturityAmount:'11500.00',roi:'7.0',maturityDate:'2026-03-08'}]}"));
        assertEquals(screen.getString(R.string.subtitle_dialog_confirm), Phone.dialogMessage());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Row 2 of the dialog's list must spell the period out, and the empty months field reads
        // as 0 month; rowTexts ends each text with a bar.
        String period = Phone.rowTexts((RecyclerView) dialog.findViewById(2131296825), 2);
        assertTrue(period, period.contains("2 years 0 month 1 day|"));
        // Only the dialog's button sends the booking request; the quote reply alone books nothing.
        String booking = Phone.sent(() -> dialog.findViewById(2131296404).performClick());
        assertTrue(booking, booking.endsWith("path_fd_booking"));

        screen.handleResponse(new JSONObject("{action:'fd_booking_request',response_code:'1',response_message:'Booked',"
                + "results:[{accountNo:'FD0099',roi:'7.0',maturityDate:'2026-03-08',maturityAmount:'11500.00'}]}"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        FdConfirmation sent = (FdConfirmation) next.getSerializableExtra("fdConfirmation");
        // The interest-type spinner was left at its first entry, which gives type "1", just as
        // position 1 gives 2 in FDRatesTest.
        assertEquals("1", sent.depositType);
        assertEquals("001100000001", sent.accountNumber);
        SuccessList success = Robolectric.buildActivity(SuccessList.class, next).setup().get();
        assertEquals("FD Booking Details", success.statusText.getText().toString());
        // Rows 1 and 5 of the receipt hold the new deposit's account number and the period.
        String rows = Phone.rowTexts(success.recyclerView, 1) + Phone.rowTexts(success.recyclerView, 5);
        assertTrue(rows, rows.contains("FD0099|") && rows.contains("2 years 0 month 1 day|"));
    }

    /** Amount and period are checked in order before any request; a "0" quote reply shows the server's message. */
    @Test
    public void amountAndPeriodChecks() throws Exception {
        // This screen never gets the accounts reply, so the balance-unknown message comes before
        // any amount check.
        FdBooking loading = Phone.open(FdBooking.class, booking);
        loading.confirmButton.performClick();
        assertEquals("no balance before the accounts load", loading.getString(R.string.fd_amount_error_message),
                Phone.snackbar(loading));

        screen.confirmButton.performClick();
        assertEquals(screen.getString(R.string.fd_empty_amount_message), Phone.snackbar(screen));
        screen.amountInput.setText(".");
        screen.confirmButton.performClick();
        assertEquals("a lone point is no amount", screen.getString(R.string.fd_empty_amount_message), Phone.snackbar(screen));
        screen.amountInput.setText("60000");
        screen.confirmButton.performClick();
        assertEquals(screen.getString(R.string.fd_amount_mismatch_error_message), Phone.snackbar(screen));
        screen.amountInput.setText("10000");
        screen.confirmButton.performClick();
        // The amount 10000 fits the balance, but years, months and days are all empty, so the
        // period check fails.
        assertEquals(screen.getString(R.string.fd_month_day_error_message), Phone.snackbar(screen));
        screen.monthsInput.setText("0");
        // A months value of 0 still leaves no period, and no request goes out.
        assertNull(Phone.sent(() -> screen.confirmButton.performClick()));
        assertEquals(screen.getString(R.string.fd_month_day_error_message), Phone.snackbar(screen));
        // The balance is read back from the summary text, so 0.00 makes the zero-balance message
        // win over both the bad period and the 10000 amount.
        screen.summaryText.setText("0.00");
        screen.confirmButton.performClick();
        assertEquals(screen.getString(R.string.fd_amount_zero_message), Phone.snackbar(screen));

        // A "0" quote reply shows its response_message in a dialog.
        screen.handleResponse(new JSONObject("{action:'fd_booking_confirm_request',response_code:'0',response_message:'Below minimum'}"));
        assertEquals("Below minimum", Phone.dialogMessage());
    }
}
