package app.imps.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import app.imps.activities.OtpAuthentication;
import app.imps.activities.TransferIMPS;
import models.ConfirmRequest;
import models.TransactionDetails2;

/**
 * J25: IMPS transfer to a saved beneficiary. The location client is Play services'
 * GoogleApiClient, which cannot connect under Robolectric (no Play services app on the device), so
 * the slide stops at the location check; the initiate reply is then handed to the screen as the
 * server would send it after the confirm dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferImpsTest {

    private static TransferIMPS open() {
        return Robolectric.buildActivity(TransferIMPS.class,
                new Intent().putExtra("PAGE_HEADER", "IMPS Transfer")).setup().get();
    }

    private static void pickBeneficiary(TransferIMPS imps, JSONArray saved) throws Exception {
        imps.handleResponse(Phone.reply("account_beneficiaries", "1", "", saved));
        imps.addBeneficiaryButton.performClick();
        Phone.idle();
        ListView list = imps.beneficiaryList;
        assertEquals("only external payees are offered", 1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
    }

    @Test
    public void transferToASavedPayeeGoesOnToOtp() throws Exception {
        Bank.signIn(0, false, true, false, 0);
        TransferIMPS imps = open();
        assertEquals("the IMPS account is the source", Bank.OWN, imps.transferType);
        assertTrue("disclaimer and payees are requested", !Phone.held.isEmpty());
        imps.handleResponse(Phone.reply("disclaimer", "1", "IMPS transfers are final", null));
        assertEquals("IMPS transfers are final", imps.disclaimerText.getText().toString());

        pickBeneficiary(imps, Phone.beneficiaries());
        assertEquals("Ravi Kumar", imps.accountLabel.getText().toString());
        assertEquals("5550001111", imps.beneficiaryLabel.getText().toString());
        imps.amountInput.setText("2500");
        imps.remarksInput.setText("Rent");
        imps.agreeCheckBox.setChecked(true);
        Bank.slide(imps.slideButton);
        assertEquals(imps.getString(R.string.locationval), Phone.snackbar(imps));

        imps.handleResponse(Phone.reply("p2a_initiate", "1", "", new JSONArray().put(
                new JSONObject().put("requestId", "RQ1").put("reference", "REF1").put("isInternal", "0"))));
        Intent next = shadowOf(imps).getNextStartedActivity();
        assertEquals(OtpAuthentication.class.getName(), next.getComponent().getClassName());
        assertEquals("FUNDS_TRANSFER", next.getStringExtra("activity"));
        ConfirmRequest pending = (ConfirmRequest) next.getSerializableExtra("confirmRequest");
        assertEquals("RQ1", pending.transactionId);
        assertEquals("REF1", pending.reference);
        assertEquals("2500", pending.amount);
        TransactionDetails2 details = (TransactionDetails2) next.getSerializableExtra("transactionDetails");
        assertEquals("Ravi Kumar", details.accountText);
        assertEquals("Rent", details.remarks);
    }

    @Test
    public void slideChecksAndFailureReplies() throws Exception {
        Bank.signIn(0, false, true, false, 0);
        TransferIMPS imps = open();

        Bank.slide(imps.slideButton);
        assertEquals(imps.getString(R.string.vtransferamount), Phone.snackbar(imps));

        JSONArray toOwnAccount = new JSONArray().put(Phone.beneficiaries().getJSONObject(0)
                .put("beneficiaryAccount", Bank.OWN));
        pickBeneficiary(imps, toOwnAccount);
        imps.amountInput.setText("2500");
        Bank.slide(imps.slideButton);
        assertEquals(imps.getString(R.string.vsrcdestaccount), Phone.snackbar(imps));

        imps.handleResponse(Phone.reply("p2a_initiate", "0", "Daily limit reached", null));
        assertEquals("Daily limit reached", Phone.dialogMessage());

        Phone.runRequests();
        assertEquals("Network Error please check your network connection and try again later.",
                Phone.dialogMessage());
    }
}
