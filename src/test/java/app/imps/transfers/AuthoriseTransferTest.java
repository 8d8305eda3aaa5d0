/*
 * Drives the two authorisation screens and the two result screens directly. Each screen is built
 * from the extras that initiated() assembles, and server replies are handed straight to
 * handleResponse. Bank.signIn comes first in each test, so the session and the held request queue
 * exist before a screen opens. The tests check that entering a code sends it, that a confirm reply
 * starts the right result screen with its message and reference, and how the IMPS result screen
 * keeps asking while a transfer stays pending.
 */
package app.imps.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.OtpAuthentication;
import app.imps.activities.SuccessList;
import app.imps.activities.SuccessListImps;
import app.imps.activities.TpinAuthentication;
import models.ConfirmRequest;
import models.TransactionDetails2;

/** The transfer is authorised with an OTP or a TPIN, and the reply opens the result screen. */
@RunWith(RobolectricTestRunner.class)
public class AuthoriseTransferTest {

    /** The extras the transfer screens pass on after a "p2a_initiate" reply. */
    static Intent initiated(Intent intent) {
        // The request and the details both carry 2500, and the details' account is Bank.OWN, the
        // account the signed-in session pays from.
        ConfirmRequest pending = new ConfirmRequest();
        pending.transactionId = "RQ1";
        pending.reference = "REF1";
        pending.amount = "2500";
        TransactionDetails2 details = new TransactionDetails2();
        details.amount = "2500";
        details.accountNumber = Bank.OWN;
        details.beneficiaryName = "Ravi Kumar";
        // These three keys are the extras that the OTP, TPIN and result screens read. ReceiptTest
        // reuses this method to open a result screen without running a transfer form first.
        return intent.putExtra("confirmRequest", pending).putExtra("activity", "FUNDS_TRANSFER")
                .putExtra("transactionDetails", details);
    }

    private static JSONArray result(String message) throws Exception {
        // This is a one-element reply payload, and the result screens copy its message and
        // reference into their extras and lists.
        return new JSONArray().put(new JSONObject().put("message", message).put("reference", "IMPS123"));
    }

    @Test
    public void otpAuthorisesTheTransferAndTheResultScreenShowsIt() throws Exception {
        Bank.signIn(0, false, true, false, 0);
        OtpAuthentication otp = Robolectric.buildActivity(OtpAuthentication.class,
                initiated(new Intent())).setup().get();

        // Entering the six digits is enough to send the OTP. idle lets the main looper run, after
        // which the progress dialog shows and the box is cleared.
        otp.otpInput.setText("123456");
        Phone.idle();
        assertTrue("the OTP is sent", ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertEquals("", otp.otpInput.getText().toString());

        // Code 1 is the success case: the screen starts SuccessList and forwards the payload's
        // message and reference.
        otp.handleResponse(Phone.reply("p2a_confirm", "1", "", result("Transfer successful")));
        Intent next = shadowOf(otp).getNextStartedActivity();
        assertEquals(SuccessList.class.getName(), next.getComponent().getClassName());
        assertEquals("Transfer successful", next.getStringExtra("message"));
        assertEquals("IMPS123", next.getStringExtra("reference"));

        SuccessList receipt = Robolectric.buildActivity(SuccessList.class, next).setup().get();
        assertEquals(receipt.getString(R.string.success), receipt.statusText.getText().toString());
        assertEquals(View.VISIBLE, receipt.bottomNav.getVisibility());
        // The receipt list puts the message at 0, the reference at 1 and the amount from the
        // transaction details at 4.
        assertEquals("Transfer successful", receipt.adapter.values.get(0));
        assertEquals("IMPS123", receipt.adapter.values.get(1));
        assertEquals("2500", receipt.adapter.values.get(4));

        otp.onBackPressed();
        assertEquals(otp.getString(R.string.fundsTransferBackMessage), Phone.dialogMessage());
    }

    @Test
    public void tpinTransferLeftPendingIsCheckedAgainUntilItSettles() throws Exception {
        // isTpinAvailable 1 with isTpinSet true is the case that authorises with a TPIN.
        Bank.signIn(1, true, true, false, 0);
        TpinAuthentication tpin = Robolectric.buildActivity(TpinAuthentication.class,
                initiated(new Intent())).setup().get();
        assertEquals("2500", tpin.remarksField.getText().toString());

        tpin.tpinField.setText("654321");
        Phone.idle();
        assertTrue("the TPIN is sent", ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // Code -2 keeps the user on the screen and shows the server's message in a snackbar.
        tpin.handleResponse(Phone.reply("confirm", "-2", "Wrong TPIN, 2 tries left", new JSONArray()));
        assertEquals("Wrong TPIN, 2 tries left", Phone.snackbar(tpin));

        // Code 3 from FinalConfirmPay is the pending outcome and opens SuccessListImps rather than
        // SuccessList.
        tpin.handleResponse(Phone.reply("FinalConfirmPay", "3", "", result("Transfer pending")));
        Intent next = shadowOf(tpin).getNextStartedActivity();
        assertEquals(SuccessListImps.class.getName(), next.getComponent().getClassName());

        SuccessListImps pending = Robolectric.buildActivity(SuccessListImps.class, next).setup().get();
        assertEquals(pending.getString(R.string.pending), pending.titleText.getText().toString());
        // Running the held requests and then advancing the main looper by 10 seconds lets the
        // screen's delayed status check queue a new request in Phone.held.
        Phone.runRequests();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue("the status is asked again after 10 s", !Phone.held.isEmpty());
        // Two more pending replies change the title to the pending note and show the menu, so the
        // user can leave before the transfer settles.
        pending.handleResponse(Phone.reply("apgatetransaction", "3", "Still pending", null));
        pending.handleResponse(Phone.reply("apgatetransaction", "3", "Still pending", null));
        assertEquals(pending.getString(R.string.txn_pending_note), pending.titleText.getText().toString());
        assertEquals(View.VISIBLE, pending.bottomNav.getVisibility());

        // A code 1 status reply ends the wait: the title becomes the success text and the reply's
        // message becomes the first receipt line.
        pending.handleResponse(Phone.reply("apgatetransaction", "1", "Transfer successful", null));
        assertEquals(pending.getString(R.string.success), pending.titleText.getText().toString());
        assertEquals("Transfer successful", pending.adapter.values.get(0));
    }

    @Test
    public void failedQuickTransferRemovesTheNewPayee() throws Exception {
        Bank.signIn(0, false, true, false, 0);
        Intent failed = initiated(new Intent()).putExtra("message", "Payee bank declined")
                .putExtra("response_code", 0).putExtra("isQuickTransfer", "1").putExtra("benId", "B77")
                .putExtra("reference", "IMPS124");
        SuccessList receipt = Robolectric.buildActivity(SuccessList.class, failed).setup().get();

        assertEquals(receipt.getString(R.string.fail), receipt.statusText.getText().toString());
        assertEquals("Payee bank declined", receipt.adapter.values.get(0));
        // The removal request is sent while the receipt is created, and its progress dialog is the
        // only sign of it that the test checks.
        assertTrue("the payee is deactivated", ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }
}
