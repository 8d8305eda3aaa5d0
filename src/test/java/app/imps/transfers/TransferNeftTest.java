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

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.TpinAuthentication;
import app.imps.activities.TransferNeft;
import models.ConfirmRequest;
import models.TransactionDetails2;

/**
 * J26: NEFT/RTGS transfer. As on the IMPS screen, Play services' location client cannot connect
 * under Robolectric, so a complete form stops at the location check (and the RTGS checks that
 * follow it cannot be reached); the initiate reply is handed to the screen as the server sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferNeftTest {

    private static TransferNeft open() {
        return Robolectric.buildActivity(TransferNeft.class,
                new Intent().putExtra("PAGE_HEADER", "NEFT Transfer")).setup().get();
    }

    @Test
    public void neftTransferGoesOnToTpin() throws Exception {
        Bank.signIn(1, true, true, true, 0);
        TransferNeft neft = open();
        assertEquals(neft.getString(R.string.fund_transfer_neft_rtgs),
                ((android.widget.TextView) neft.findViewById(R.id.title)).getText().toString());
        assertEquals(Bank.OWN, neft.sourceAccount);
        assertEquals("NEFT is the first type offered", 2, neft.selectedIndex);

        neft.handleResponse(Phone.reply("account_beneficiaries", "1", "", Phone.beneficiaries()));
        neft.payButton.performClick();
        Phone.idle();
        ListView list = neft.beneficiaryList;
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        assertEquals("Ravi Kumar", neft.amountText.getText().toString());
        assertEquals("HDFC0000123", neft.statusText.getText().toString());
        neft.amountInput.setText("12000.50");
        neft.remarkInput.setText("School fees");
        neft.termsCheckBox.setChecked(true);
        Bank.slide(neft.slideToAct);
        assertEquals(neft.getString(R.string.locationval), Phone.snackbar(neft));

        neft.handleResponse(Phone.reply("neft_rtgs_initiate", "1", "", new JSONArray().put(
                new JSONObject().put("requestId", "RQ2").put("reference", "REF2").put("isInternal", "0"))));
        Intent next = shadowOf(neft).getNextStartedActivity();
        assertEquals(TpinAuthentication.class.getName(), next.getComponent().getClassName());
        assertEquals("FUNDS_TRANSFER", next.getStringExtra("activity"));
        assertEquals("RQ2", ((ConfirmRequest) next.getSerializableExtra("confirmRequest")).transactionId);
        TransactionDetails2 details = (TransactionDetails2) next.getSerializableExtra("transactionDetails");
        assertEquals(Bank.OWN, details.accountNumber);
        assertEquals("12000.50", details.amount);
        assertEquals("5550001111", details.accountType);
    }

    @Test
    public void slideChecksTheAmountRemarksAndTerms() throws Exception {
        Bank.signIn(0, false, true, false, 0);
        TransferNeft neft = open();

        neft.amountInput.setText("12.");
        Bank.slide(neft.slideToAct);
        assertEquals(neft.getString(R.string.amount), Phone.snackbar(neft));

        neft.amountInput.setText("0.00");
        Bank.slide(neft.slideToAct);
        assertEquals(neft.getString(R.string.amount), Phone.snackbar(neft));

        neft.amountInput.setText("1500");
        Bank.slide(neft.slideToAct);
        assertEquals(neft.getString(R.string.vpurpose), Phone.snackbar(neft));

        neft.remarkInput.setText("School fees");
        Bank.slide(neft.slideToAct);
        assertEquals(neft.getString(R.string.vtransferused), Phone.snackbar(neft));
    }
}
