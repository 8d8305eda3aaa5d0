/*
 * Signs in and opens the add-beneficiary screen with the limit flag "1", the way the beneficiary
 * menu opens it. The success test fills the form, accepts the terms, and confirms in the dialog to
 * send the add request. It then hands in the reply, follows the started OtpAuthentication intent,
 * types the OTP, and opens SuccessList from the confirm reply. The checks test refills the form
 * before each tap, so only one field is wrong each time, and expects that field's snackbar.
 */
package app.imps.payees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.BeneficiaryAdd;
import app.imps.activities.OtpAuthentication;
import app.imps.activities.SuccessList;
import app.payload.BeneficiaryInfo;
import models.ConfirmRequest;

/** Add a beneficiary, confirmed by OTP. */
@RunWith(RobolectricTestRunner.class)
public class BeneficiaryAddTest {

    private BeneficiaryAdd screen;

    @Before
    public void setUp() throws Exception {
        Phone.signIn();
        // As the beneficiary menu opens it, with the limit flag on.
        screen = Phone.open(BeneficiaryAdd.class, new Intent().putExtra("beneficiaryLimitValue", "1"));
    }

    /**
     * Sets every field, with the IFSC, mobile, count limit and amount fixed, then idles so pending
     * work runs before a button is tapped.
     */
    private void fillForm(String name, String account, String confirm) {
        screen.nameInput.setText(name);
        screen.accountInput.setText(account);
        screen.confirmAccountInput.setText(confirm);
        screen.ifscInput.setText("OWNB0000123");
        screen.mobileInput.setText("9123456780");
        screen.limitInput.setText("5");
        screen.amountInput.setText("10000");
        Phone.idle();
    }

    @Test
    public void confirmedFormIsSentAndTheOtpAddsTheBeneficiary() throws Exception {
        fillForm("Ravi Kumar", "123456789012345", "123456789012345");
        screen.termsCheckBox.setChecked(true);
        screen.addButton.performClick();
        // The add button only opens a confirm dialog; pressing its confirm button is what sends
        // the add request.
        String url = Phone.sent(() -> Phone.press(R.id.confirm));
        assertTrue(url, url.contains("path_add_beneficiary"));

        // The reply's reference goes into the ConfirmRequest extra, and its msg is shown later as
        // the OTP screen's snackbar.
        screen.handleResponse(Phone.reply("add_beneficiary_account", "1", null, "[{\"reference\":\"REF77\",\"msg\":\"OTP sent to your mobile\"}]"));
        Intent otp = shadowOf(screen).getNextStartedActivity();
        assertEquals(OtpAuthentication.class.getName(), otp.getComponent().getClassName());
        // The payee data travels to the OTP screen as a BeneficiaryInfo extra, so the confirm
        // reply can later fill the receipt from it.
        BeneficiaryInfo payee = (BeneficiaryInfo) otp.getSerializableExtra("beneInfo");
        assertEquals("Ravi Kumar", payee.name);
        assertEquals("123456789012345", payee.beneficiaryAccount);
        assertEquals("OWN BANK", payee.bankName);
        assertEquals("REF77", ((ConfirmRequest) otp.getSerializableExtra("confirmRequest")).reference);

        OtpAuthentication auth = Phone.open(OtpAuthentication.class, otp);
        assertEquals("OTP sent to your mobile", Phone.snackbar(auth));
        // Typing the OTP is enough to send the confirm request; no button is pressed.
        url = Phone.sent(() -> auth.otpInput.setText("123456"));
        assertTrue(url, url.contains("path_confirm_beneficiary"));

        auth.handleResponse(Phone.reply("confirm_beneficiary", "1", "Beneficiary Added"));
        Intent done = shadowOf(auth).getNextStartedActivity();
        assertEquals(SuccessList.class.getName(), done.getComponent().getClassName());
        // The "activity" extra tells SuccessList which flow produced the receipt.
        assertEquals("BeneficiaryAdd", done.getStringExtra("activity"));
        assertEquals("Beneficiary Added", done.getStringExtra("message"));
        SuccessList receipt = Phone.open(SuccessList.class, done);
        assertEquals("Beneficiary Added", receipt.statusText.getText().toString());
        // Index 1 of the receipt's values holds the payee's name as typed.
        assertEquals("Ravi Kumar", receipt.adapter.values.get(1));
    }

    @Test
    public void formChecksStopBeforeTheConfirmDialog() {
        // The '@' makes the name check fail before the other fields are looked at.
        fillForm("Ravi@Kumar", "123456789012345", "123456789012345");
        screen.termsCheckBox.setChecked(true);
        screen.addButton.performClick();
        assertEquals(screen.getString(R.string.name_special_characters), Phone.snackbar(screen));

        // The confirm field differs only in its last three digits.
        fillForm("Ravi Kumar", "123456789012345", "123456789012999");
        screen.addButton.performClick();
        assertEquals(screen.getString(R.string.account_numbers_mismatch), Phone.snackbar(screen));

        fillForm("Ravi Kumar", "123456789012345", "123456789012345");
        // A six-character IFSC fails, where the valid one used elsewhere has eleven characters.
        screen.ifscInput.setText("OWNB00");
        screen.addButton.performClick();
        assertEquals(screen.getString(R.string.enter_valid_ifsc), Phone.snackbar(screen));

        fillForm("Ravi Kumar", "123456789012345", "123456789012345");
        // Every field is now valid and only the terms box is unchecked; it stayed checked from the
        // first tap until here.
        screen.termsCheckBox.setChecked(false);
        screen.addButton.performClick();
        assertEquals(screen.getString(R.string.accept_terms), Phone.snackbar(screen));
    }
}
