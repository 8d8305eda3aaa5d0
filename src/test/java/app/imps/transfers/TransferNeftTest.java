/*
 * Runs the NEFT/RTGS form. signIn's flags decide between the TPIN screen and TPIN setup, and the
 * beneficiary reply fills the picker behind payButton. A slide checks the form before Bank.confirm
 * sends it. The initiate reply opens TpinAuthentication, and Bank.authorise carries it on to the
 * receipt. The check test fixes one field per slide, so each slide shows the next message in
 * order: amount, remarks, then the terms box.
 */
package app.imps.transfers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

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
import app.imps.activities.GenerateTpin;
import app.imps.activities.TpinAuthentication;
import app.imps.activities.TransferNeft;
import models.ConfirmRequest;

/**
 * NEFT/RTGS transfer: the slide's checks, the confirm dialog, the request with the device's
 * location, the TPIN and the receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferNeftTest {

    private static TransferNeft open() {
        return Robolectric.buildActivity(TransferNeft.class,
                new Intent().putExtra("PAGE_HEADER", "NEFT Transfer")).setup().get();
    }

    @Test
    public void neftTransferIsSentWithTheLocationAndItsReceiptShowsThePayee() throws Exception {
        Bank.signIn(1, true, true, true, 0);
        TransferNeft neft = open();
        assertEquals(neft.getString(R.string.fund_transfer_neft_rtgs),
                ((android.widget.TextView) neft.findViewById(R.id.title)).getText().toString());
        assertEquals(Bank.OWN, neft.sourceAccount);
        // The selected index 2 is also the transfer mode value that the request carries for NEFT.
        assertEquals("NEFT is the first type offered", 2, neft.selectedIndex);

        neft.handleResponse(Phone.reply("account_beneficiaries", "1", "", Phone.beneficiaries()));
        neft.payButton.performClick();
        Phone.idle();
        ListView list = neft.beneficiaryList;
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        // After picking, amountText holds the payee's name and statusText the payee's IFSC code.
        assertEquals("Ravi Kumar", neft.amountText.getText().toString());
        assertEquals("HDFC0000123", neft.statusText.getText().toString());
        // The decimal amount is sent exactly as typed, "12000.50".
        neft.amountInput.setText("12000.50");
        neft.remarkInput.setText("School fees");
        neft.termsCheckBox.setChecked(true);
        Bank.slide(neft.slideToAct);
        Map<?, ?> sent = Bank.confirm();
        assertEquals("12000.50", sent.get(neft.getString(R.string.key_transfer_amount)));
        assertEquals("School fees", sent.get(neft.getString(R.string.key_remarks)));
        assertEquals(Bank.OWN, sent.get(neft.getString(R.string.key_source_account)));
        assertEquals("NEFT", "2", sent.get(neft.getString(R.string.key_transfer_mode)));
        assertEquals("the payee's id", "7", sent.get(neft.getString(R.string.key_selected_account)));
        Bank.assertSentFromTheDevice(sent);

        neft.handleResponse(Phone.reply("neft_rtgs_initiate", "1", "", new JSONArray().put(
                new JSONObject().put("requestId", "RQ2").put("reference", "REF2").put("isInternal", "0"))));
        Intent next = shadowOf(neft).getNextStartedActivity();
        // With isTpinAvailable 1 and isTpinSet true, the initiate reply opens the TPIN screen.
        assertEquals(TpinAuthentication.class.getName(), next.getComponent().getClassName());
        assertEquals("RQ2", ((ConfirmRequest) next.getSerializableExtra("confirmRequest")).transactionId);
        assertEquals(Arrays.asList("Ravi Kumar", "12000.50", Bank.OWN, "5550001111"), Bank.authorise(next).subList(3, 7));
    }

    @Test
    public void aCustomerWithoutATpinYetIsSentToSetOne() throws Exception {
        // With isTpinSet false, the same reply leads to GenerateTpin instead.
        Bank.signIn(1, false, true, true, 0);
        TransferNeft neft = open();
        neft.handleResponse(Phone.reply("neft_rtgs_initiate", "1", "", new JSONArray().put(
                new JSONObject().put("requestId", "RQ2").put("reference", "REF2").put("isInternal", "0"))));
        assertEquals(GenerateTpin.class.getName(), shadowOf(neft).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void slideChecksTheAmountRemarksAndTerms() throws Exception {
        Bank.signIn(0, false, true, false, 0);
        TransferNeft neft = open();

        // A trailing point, as in "12.", and a zero amount, as in "0.00", are both refused with
        // the same amount message.
        neft.amountInput.setText("12.");
        Bank.slide(neft.slideToAct);
        assertEquals(neft.getString(R.string.amount), Phone.snackbar(neft));

        neft.amountInput.setText("0.00");
        Bank.slide(neft.slideToAct);
        assertEquals(neft.getString(R.string.amount), Phone.snackbar(neft));

        // A valid amount moves the failure on to the empty remarks. Once remarks are filled, it
        // moves to the unticked terms box.
        neft.amountInput.setText("1500");
        Bank.slide(neft.slideToAct);
        assertEquals(neft.getString(R.string.vpurpose), Phone.snackbar(neft));

        neft.remarkInput.setText("School fees");
        Bank.slide(neft.slideToAct);
        assertEquals(neft.getString(R.string.vtransferused), Phone.snackbar(neft));
    }
}
