/*
 * Runs the IMPS form from opening to receipt. On opening, the screen requests its disclaimer and
 * beneficiaries. pickBeneficiary feeds the saved list and taps the one external payee, and a slide
 * then checks the form before the confirm dialog sends it. Replies go straight to handleResponse,
 * and Bank.authorise finishes the transfer on whichever screen the initiate reply opens. The
 * failure test breaks one condition at a time, so each slide hits the next check: amount, same
 * source and payee account, then location.
 */
package app.imps.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.GenerateTpin;
import app.imps.activities.OtpAuthentication;
import app.imps.activities.TransferIMPS;
import models.ConfirmRequest;

/**
 * IMPS transfer to a saved beneficiary: the slide's checks, the confirm dialog, the request
 * with the device's location, the OTP and the receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferImpsTest {

    private static TransferIMPS open() {
        return Robolectric.buildActivity(TransferIMPS.class,
                new Intent().putExtra("PAGE_HEADER", "IMPS Transfer")).setup().get();
    }

    private static void pickBeneficiary(TransferIMPS imps, JSONArray saved) throws Exception {
        // The list has to reach the screen before the picker opens. The picker leaves out internal
        // payees, so exactly one entry from the list is expected.
        imps.handleResponse(Phone.reply("account_beneficiaries", "1", "", saved));
        imps.addBeneficiaryButton.performClick();
        Phone.idle();
        ListView list = imps.beneficiaryList;
        assertEquals("only external payees are offered", 1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
    }

    @Test
    public void transferToASavedPayeeIsSentWithTheLocationAndItsReceiptShowsThePayee() throws Exception {
        Bank.signIn(0, false, true, false, 0);
        TransferIMPS imps = open();
        // transferType holds the paying account, set on opening from the session's IMPS account.
        assertEquals("the IMPS account is the source", Bank.OWN, imps.transferType);
        // The requests made on opening are kept in Phone.held by the hold that Bank.signIn sets
        // up, rather than being sent.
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
        Map<?, ?> sent = Bank.confirm();
        assertEquals("2500", sent.get(imps.getString(R.string.key_transfer_amount)));
        assertEquals("Rent", sent.get(imps.getString(R.string.key_remarks)));
        assertEquals(Bank.OWN, sent.get(imps.getString(R.string.key_source_account)));
        // The payee is sent by its id, 7 in the list Phone.beneficiaries supplies, not by its
        // account number.
        assertEquals("the payee's id", "7", sent.get(imps.getString(R.string.key_selected_account)));
        Bank.assertSentFromTheDevice(sent);

        // Code 1 with isInternal "0", and signIn's isTpinAvailable of 0, leads to the OTP screen.
        imps.handleResponse(Phone.reply("p2a_initiate", "1", "", new JSONArray().put(
                new JSONObject().put("requestId", "RQ1").put("reference", "REF1").put("isInternal", "0"))));
        Intent next = shadowOf(imps).getNextStartedActivity();
        assertEquals(OtpAuthentication.class.getName(), next.getComponent().getClassName());
        ConfirmRequest pending = (ConfirmRequest) next.getSerializableExtra("confirmRequest");
        assertEquals("RQ1", pending.transactionId);
        assertEquals("REF1", pending.reference);
        assertEquals(Arrays.asList("Ravi Kumar", "2500", Bank.OWN, "5550001111"), Bank.authorise(next).subList(3, 7));
    }

    @Test
    public void aCustomerWithoutATpinYetIsSentToSetOne() throws Exception {
        // isTpinAvailable 1 with isTpinSet false sends a successful initiate reply to GenerateTpin
        // instead of an authorisation screen.
        Bank.signIn(1, false, true, false, 0);
        TransferIMPS imps = open();
        imps.handleResponse(Phone.reply("p2a_initiate", "1", "", new JSONArray().put(
                new JSONObject().put("requestId", "RQ1").put("reference", "REF1").put("isInternal", "0"))));
        assertEquals(GenerateTpin.class.getName(), shadowOf(imps).getNextStartedActivity().getComponent().getClassName());
    }

    /** With no fix on the device, the phone's location service does not connect and the slide asks for location. */
    @Test
    public void slideChecksAndFailureReplies() throws Exception {
        Bank.signIn(0, false, true, false, 0);
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        TransferIMPS imps = open();

        Bank.slide(imps.slideButton);
        assertEquals(imps.getString(R.string.vtransferamount), Phone.snackbar(imps));

        // This is the same payee with its account changed to the paying account, which trips the
        // same-account check.
        JSONArray toOwnAccount = new JSONArray().put(Phone.beneficiaries().getJSONObject(0)
                .put("beneficiaryAccount", Bank.OWN));
        pickBeneficiary(imps, toOwnAccount);
        imps.amountInput.setText("2500");
        Bank.slide(imps.slideButton);
        assertEquals(imps.getString(R.string.vsrcdestaccount), Phone.snackbar(imps));

        pickBeneficiary(imps, Phone.beneficiaries());
        Bank.slide(imps.slideButton);
        assertEquals(imps.getString(R.string.locationval), Phone.snackbar(imps));

        imps.handleResponse(Phone.reply("p2a_initiate", "0", "Daily limit reached", null));
        assertEquals("Daily limit reached", Phone.dialogMessage());

        // The requests held since opening are run here, and they end in the network error dialog.
        Phone.runRequests();
        assertEquals("Network Error please check your network connection and try again later.",
                Phone.dialogMessage());
    }

    @Test
    public void amountBoxTakesOnlyAnAmount() throws Exception {
        Bank.signIn(0, false, true, false, 0);
        TransferIMPS imps = open();
        // The box refuses letters, and in an empty box it refuses eight digits with no decimal
        // point.
        imps.amountInput.setText("abc");
        assertEquals("letters into the empty box", "", imps.amountInput.getText().toString());
        imps.amountInput.setText("12345678");
        assertEquals("eight digits without a point", "", imps.amountInput.getText().toString());
        imps.amountInput.setText("1234567");
        // Replacing all seven digits with one is accepted, so a full replacement is not blocked by
        // the length of the text already there.
        imps.amountInput.getText().replace(0, 7, "8");
        assertEquals("typing over the whole amount", "8", imps.amountInput.getText().toString());
    }
}
