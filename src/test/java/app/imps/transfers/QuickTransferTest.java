/*
 * Fills the quick-transfer form through its fields, slides to submit and confirms the dialog. It
 * then feeds the initiate reply and follows the TPIN screen to the receipt through Bank.authorise.
 * filledForm yields a form that passes every check, and the check test breaks one field at a time.
 * Each slide therefore shows the next error in order: repeated account number, IFSC code, then
 * amount.
 */
package app.imps.transfers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.QuickTransfer;
import app.imps.activities.TpinAuthentication;
import models.ConfirmRequest;

/**
 * Quick transfer to a new payee. The form's checks run on the slide, the confirm dialog sends
 * the request with the device's location, the initiate reply opens the TPIN screen marked as a
 * quick transfer, and the receipt shows the payee.
 * (Field names of this screen do not match their use: amountInput holds the repeated account
 * number and remarksInput the amount, as the checks read them.)
 */
@RunWith(RobolectricTestRunner.class)
public class QuickTransferTest {

    private static QuickTransfer filledForm() throws Exception {
        QuickTransfer screen = Robolectric.buildActivity(QuickTransfer.class).setup().get();
        screen.customerNameInput.setText("Ravi Kumar");
        screen.accountNumberInput.setText("5550001111");
        // This must match the account number above, because the slide's first check compares the
        // two.
        screen.amountInput.setText("5550001111");
        screen.ifscInput.setText("HDFC0000123");
        screen.remarksInput.setText("2500");
        screen.purposeInput.setText("Rent");
        screen.checkBox.setChecked(true);
        return screen;
    }

    @Test
    public void quickTransferIsSentWithTheLocationAndItsReceiptShowsThePayee() throws Exception {
        Bank.signIn(1, true, true, false, 0);
        QuickTransfer screen = filledForm();
        // The screen takes its paying account from the session, and after Bank.signIn that is
        // Bank.OWN.
        assertEquals("the first transfer account pays", Bank.OWN, screen.customerId);
        assertEquals("the bank name is fixed to this bank", "OWN BANK", screen.bankNameInput.getText().toString());

        Bank.slide(screen.slideButton);
        assertEquals(screen.getString(R.string.confirmation), Phone.dialogMessage());
        // Bank.confirm presses confirm and returns the sent request's params. Their keys are
        // string resources, so each key is read through the screen.
        Map<?, ?> sent = Bank.confirm();
        assertEquals("Ravi Kumar", sent.get(screen.getString(R.string.payee_name)));
        assertEquals(Bank.OWN, sent.get(screen.getString(R.string.customer_id)));
        assertEquals("2500", sent.get(screen.getString(R.string.pay_description)));
        assertEquals("Rent", sent.get(screen.getString(R.string.purpose_code)));
        Bank.assertSentFromTheDevice(sent);

        // The screen passes beneficiaryId on as benId and marks the TPIN screen with
        // isQuickTransfer "1".
        screen.handleResponse(Phone.reply("quick_pay_initiate", "1", "", new JSONArray().put(new JSONObject()
                .put("requestId", "RQ4").put("reference", "REF4").put("isInternal", "0").put("beneficiaryId", "B77"))));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TpinAuthentication.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("isQuickTransfer"));
        assertEquals("B77", next.getStringExtra("benId"));
        assertEquals("RQ4", ((ConfirmRequest) next.getSerializableExtra("confirmRequest")).transactionId);
        // Items 3 to 6 of the receipt are the payee's name, the amount, the paying account and the
        // payee's account, in that order.
        assertEquals(Arrays.asList("Ravi Kumar", "2500", Bank.OWN, "5550001111"), Bank.authorise(next).subList(3, 7));
    }

    @Test
    public void slideChecksThePayeeAndTheAmount() throws Exception {
        Bank.signIn(0, false, true, false, 0);
        QuickTransfer screen = filledForm();

        // One digit off from the account number is enough to fail the first check.
        screen.amountInput.setText("5550001112");
        Bank.slide(screen.slideButton);
        assertEquals(screen.getString(R.string.vaccounttoname), Phone.snackbar(screen));

        screen.amountInput.setText("5550001111");
        // The code has six characters, where an IFSC code has eleven, so the second check fails.
        screen.ifscInput.setText("HDFC01");
        Bank.slide(screen.slideButton);
        assertEquals(screen.getString(R.string.vifsccode), Phone.snackbar(screen));

        screen.ifscInput.setText("HDFC0000123");
        // With payee and code valid, 5000.50 is refused with the amount message, while 2500 passes
        // in the first test.
        screen.remarksInput.setText("5000.50");
        Bank.slide(screen.slideButton);
        assertEquals(screen.getString(R.string.vaccounttoname1), Phone.snackbar(screen));

        // A code 0 initiate reply shows the server's message in a dialog and opens no next screen.
        screen.handleResponse(Phone.reply("quick_pay_initiate", "0", "Payee bank not reachable", null));
        assertEquals("Payee bank not reachable", Phone.dialogMessage());
    }
}
