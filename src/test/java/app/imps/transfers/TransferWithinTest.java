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
import app.imps.activities.OtpAuthentication;
import app.imps.activities.TransferWithinAccount;
import app.imps.activities.TransferWithinBank;
import models.ConfirmRequest;
import models.TransactionDetails2;

/**
 * J27: transfer within the bank and between own accounts. Location is checked last; Play
 * services' location client cannot connect under Robolectric, so a complete form ends there, and
 * the initiate reply is handed to the screen as the server sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferWithinTest {

    private static JSONArray initiated(String requestId) throws Exception {
        return new JSONArray().put(new JSONObject().put("requestId", requestId).put("reference", "REF")
                .put("isInternal", "1"));
    }

    @Test
    public void withinBankTransferGoesOnToOtp() throws Exception {
        Bank.signIn(0, false, true, false, 0);
        TransferWithinBank screen = Robolectric.buildActivity(TransferWithinBank.class,
                new Intent().putExtra("PAGE_HEADER", "TransferWithinBank")).setup().get();
        assertEquals(Bank.OWN, screen.fromAccountId);

        screen.handleResponse(Phone.reply("account_beneficiaries", "1", "", Phone.beneficiaries()));
        screen.addBeneficiaryButton.performClick();
        Phone.idle();
        ListView list = screen.beneficiaryListView;
        assertEquals("only payees in this bank", 1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        assertEquals("Meena Shah", screen.balanceText.getText().toString());
        screen.amountInput.setText("700");
        screen.remarksInput.setText("Gift");
        screen.agreeCheckBox.setChecked(true);
        Bank.slide(screen.slideButton);
        assertEquals(screen.getString(R.string.locationval), Phone.snackbar(screen));

        screen.handleResponse(Phone.reply("p2a_initiate", "1", "", initiated("RQ3")));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OtpAuthentication.class.getName(), next.getComponent().getClassName());
        assertEquals("RQ3", ((ConfirmRequest) next.getSerializableExtra("confirmRequest")).transactionId);
        assertEquals("100200399999",
                ((TransactionDetails2) next.getSerializableExtra("transactionDetails")).beneficiaryAccount);
    }

    @Test
    public void ownAccountTransferChecksTheAccountsAndAmount() throws Exception {
        Bank.signIn(0, false, true, false, 0);
        TransferWithinAccount screen = Robolectric.buildActivity(TransferWithinAccount.class).setup().get();
        screen.handleResponse(Phone.reply("account_beneficiaries", "1", "", Phone.beneficiaries()));
        screen.addBeneficiaryButton.performClick();
        Phone.idle();
        assertEquals("only own accounts", 1, screen.beneficiaryListView.getAdapter().getCount());
        shadowOf(screen.beneficiaryListView).performItemClick(0);

        screen.accountSpinner.setSelection(1);
        Phone.idle();
        Bank.slide(screen.slideButton);
        assertEquals(screen.getString(R.string.vsrcdestaccount), Phone.snackbar(screen));

        screen.accountSpinner.setSelection(0);
        Phone.idle();
        screen.amountInput.setText("0");
        Bank.slide(screen.slideButton);
        assertEquals(screen.getString(R.string.vtransferamount), Phone.snackbar(screen));

        screen.amountInput.setText("300");
        screen.remarksInput.setText("Savings");
        Bank.slide(screen.slideButton);
        assertEquals(screen.getString(R.string.vtransferused), Phone.snackbar(screen));

        screen.handleResponse(Phone.reply("p2a_initiate", "0", "Account frozen", null));
        assertEquals("Account frozen", Phone.dialogMessage());
    }
}
