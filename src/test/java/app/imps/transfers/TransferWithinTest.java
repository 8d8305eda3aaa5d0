/*
 * Robolectric tests of the within-bank and own-account transfer screens, both driven through the
 * fields of TransferWithinBase. The transfer helper walks through one whole transfer: it loads a
 * beneficiaries reply, opens the payee list and picks its only row. It then fills in the amount,
 * remarks and agreement box, slides to send, and checks the request that was sent. Finally it
 * feeds an initiate reply and follows the OtpAuthentication intent through Bank.authorise. The
 * other tests check that a different sign-in is sent to GenerateTpin, and the order of the
 * own-account screen's checks.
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
import app.imps.activities.OtpAuthentication;
import app.imps.activities.TransferWithinAccount;
import app.imps.activities.TransferWithinBank;
import app.imps.activities.TransferWithinBase;
import models.ConfirmRequest;

/**
 * Transfer within the bank and between own accounts: the request with the device's
 * location, the OTP and the receipt; the slide's checks, location last.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferWithinTest {

    /** Picks the one payee that the screen offers, sends 700 "Gift" and authorises it with an OTP. */
    private static void transfer(TransferWithinBase screen, String payee, String account) throws Exception {
        // The source account is already Bank.OWN before any input, and it must reach the sent
        // request unchanged, as checked below.
        assertEquals(Bank.OWN, screen.fromAccountId);
        screen.handleResponse(Phone.reply("account_beneficiaries", "1", "", Phone.beneficiaries()));
        screen.addBeneficiaryButton.performClick();
        // Runs the work that the click posted, so the payee list is filled before it is read.
        Phone.idle();
        ListView list = screen.beneficiaryListView;
        // Both screens get the same beneficiaries reply, yet each must offer exactly one payee:
        // "Meena Shah" within the bank and "Asha Rao" between own accounts.
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        // Once a payee is picked, balanceText shows the payee's name.
        assertEquals(payee, screen.balanceText.getText().toString());
        screen.amountInput.setText("700");
        screen.remarksInput.setText("Gift");
        screen.agreeCheckBox.setChecked(true);
        Bank.slide(screen.slideButton);
        // Bank.confirm returns the fields of the request that the slide sent, keyed by the
        // screen's key strings.
        Map<?, ?> sent = Bank.confirm();
        assertEquals("700", sent.get(screen.getString(R.string.key_transfer_amount)));
        assertEquals("Gift", sent.get(screen.getString(R.string.key_remarks)));
        assertEquals(Bank.OWN, sent.get(screen.getString(R.string.key_source_account)));
        Bank.assertSentFromTheDevice(sent);

        // Initiate reply with requestId "RQ3". The OTP screen must receive it as the transactionId
        // of its ConfirmRequest.
        screen.handleResponse(Phone.reply("p2a_initiate", "1", "", new JSONArray().put(new JSONObject()
                .put("requestId", "RQ3").put("reference", "REF").put("isInternal", "1"))));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OtpAuthentication.class.getName(), next.getComponent().getClassName());
        assertEquals("RQ3", ((ConfirmRequest) next.getSerializableExtra("confirmRequest")).transactionId);
        // subList(3, 7) takes items 3 to 6 of the authorised list: payee, amount "700", source
        // Bank.OWN and the destination account.
        assertEquals(Arrays.asList(payee, "700", Bank.OWN, account), Bank.authorise(next).subList(3, 7));
    }

    @Test
    public void withinBankAndOwnAccountTransfersAreSentAndTheirReceiptsShowThePayee() throws Exception {
        Bank.signIn(0, false, true, false, 0);
        transfer(Robolectric.buildActivity(TransferWithinBank.class,
                new Intent().putExtra("PAGE_HEADER", "TransferWithinBank")).setup().get(), "Meena Shah", "100200399999");
        // The second transfer reuses the one sign-in made above.
        transfer(Robolectric.buildActivity(TransferWithinAccount.class).setup().get(), "Asha Rao", Bank.OTHER_OWN);
    }

    @Test
    public void aCustomerWithoutATpinYetIsSentToSetOne() throws Exception {
        // The first argument is 1 rather than 0. The same initiate reply that leads to
        // OtpAuthentication elsewhere here starts GenerateTpin.
        Bank.signIn(1, false, true, false, 0);
        TransferWithinBase screen = Robolectric.buildActivity(TransferWithinAccount.class).setup().get();
        screen.handleResponse(Phone.reply("p2a_initiate", "1", "", new JSONArray().put(new JSONObject()
                .put("requestId", "RQ3").put("reference", "REF").put("isInternal", "1"))));
        assertEquals(GenerateTpin.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ownAccountTransferChecksTheAccountsAndAmount() throws Exception {
        Bank.signIn(0, false, true, false, 0);
        TransferWithinAccount screen = Robolectric.buildActivity(TransferWithinAccount.class).setup().get();
        screen.handleResponse(Phone.reply("account_beneficiaries", "1", "", Phone.beneficiaries()));
        screen.addBeneficiaryButton.performClick();
        Phone.idle();
        // The same beneficiaries reply gives this screen only one row.
        assertEquals("only own accounts", 1, screen.beneficiaryListView.getAdapter().getCount());
        shadowOf(screen.beneficiaryListView).performItemClick(0);

        // With spinner index 1 selected, the slide stops at the vsrcdestaccount message before the
        // amount is checked. Index 0, set below, passes this check.
        screen.accountSpinner.setSelection(1);
        Phone.idle();
        Bank.slide(screen.slideButton);
        assertEquals(screen.getString(R.string.vsrcdestaccount), Phone.snackbar(screen));

        screen.accountSpinner.setSelection(0);
        Phone.idle();
        // An amount of "0" fails with the vtransferamount message.
        screen.amountInput.setText("0");
        Bank.slide(screen.slideButton);
        assertEquals(screen.getString(R.string.vtransferamount), Phone.snackbar(screen));

        // With 300 and remarks the field checks pass, and the slide then stops at vtransferused.
        screen.amountInput.setText("300");
        screen.remarksInput.setText("Savings");
        Bank.slide(screen.slideButton);
        assertEquals(screen.getString(R.string.vtransferused), Phone.snackbar(screen));

        // A failed initiate reply (status "0", null data) shows its message in a dialog.
        screen.handleResponse(Phone.reply("p2a_initiate", "0", "Account frozen", null));
        assertEquals("Account frozen", Phone.dialogMessage());
    }
}
