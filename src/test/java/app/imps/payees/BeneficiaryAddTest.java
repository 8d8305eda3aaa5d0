package app.imps.payees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.imps.R;
import app.imps.activities.BeneficiaryAdd;
import app.imps.activities.OtpAuthentication;
import app.imps.activities.SuccessList;
import app.payload.BeneficiaryInfo;
import models.ConfirmRequest;

/** J32: add a beneficiary, confirmed by OTP. */
@RunWith(RobolectricTestRunner.class)
public class BeneficiaryAddTest {

    private BeneficiaryAdd screen;

    @Before
    public void setUp() throws Exception {
        Session.signIn();
        // As the beneficiary menu opens it, with the limit flag on.
        screen = Robolectric.buildActivity(BeneficiaryAdd.class,
                new Intent(RuntimeEnvironment.getApplication(), BeneficiaryAdd.class)
                        .putExtra("beneficiaryLimitValue", "1")).setup().get();
        Session.idle();
    }

    private void fillForm(String name, String account, String confirm) {
        screen.nameInput.setText(name);
        screen.accountInput.setText(account);
        screen.confirmAccountInput.setText(confirm);
        screen.ifscInput.setText("OWNB0000123");
        screen.mobileInput.setText("9123456780");
        screen.limitInput.setText("5");
        screen.amountInput.setText("10000");
        Session.idle();
    }

    @Test
    public void confirmedFormIsSentAndTheOtpAddsTheBeneficiary() throws Exception {
        fillForm("Ravi Kumar", "123456789012345", "123456789012345");
        screen.termsCheckBox.setChecked(true);
        screen.addButton.performClick();
        Session.clickInDialog(R.id.confirm);
        assertTrue(Session.requested("path_add_beneficiary"));

        screen.handleResponse(new JSONObject().put("action", "add_beneficiary_account").put("response_code", "1")
                .put("results", "[{\"reference\":\"REF77\",\"msg\":\"OTP sent to your mobile\"}]"));
        Intent otp = shadowOf(screen).getNextStartedActivity();
        assertEquals(OtpAuthentication.class.getName(), otp.getComponent().getClassName());
        BeneficiaryInfo payee = (BeneficiaryInfo) otp.getSerializableExtra("beneInfo");
        assertEquals("Ravi Kumar", payee.name);
        assertEquals("123456789012345", payee.beneficiaryAccount);
        assertEquals("OWN BANK", payee.bankName);
        assertEquals("REF77", ((ConfirmRequest) otp.getSerializableExtra("confirmRequest")).reference);

        OtpAuthentication auth = Robolectric.buildActivity(OtpAuthentication.class, otp).setup().get();
        assertEquals("OTP sent to your mobile", Session.snackbarText(auth));
        auth.otpInput.setText("123456");
        Session.idle();
        assertTrue(Session.requested("path_confirm_beneficiary"));

        auth.handleResponse(new JSONObject().put("action", "confirm_beneficiary").put("response_code", "1")
                .put("response_message", "Beneficiary Added"));
        Intent done = shadowOf(auth).getNextStartedActivity();
        assertEquals(SuccessList.class.getName(), done.getComponent().getClassName());
        assertEquals("BeneficiaryAdd", done.getStringExtra("activity"));
        assertEquals("Beneficiary Added", done.getStringExtra("message"));
    }

    @Test
    public void formChecksStopBeforeTheConfirmDialog() {
        fillForm("Ravi@Kumar", "123456789012345", "123456789012345");
        screen.termsCheckBox.setChecked(true);
        screen.addButton.performClick();
        assertEquals(screen.getString(R.string.name_special_characters), Session.snackbarText(screen));

        fillForm("Ravi Kumar", "123456789012345", "123456789012999");
        screen.addButton.performClick();
        assertEquals(screen.getString(R.string.account_numbers_mismatch), Session.snackbarText(screen));

        fillForm("Ravi Kumar", "123456789012345", "123456789012345");
        screen.ifscInput.setText("OWNB00");
        screen.addButton.performClick();
        assertEquals(screen.getString(R.string.enter_valid_ifsc), Session.snackbarText(screen));

        fillForm("Ravi Kumar", "123456789012345", "123456789012345");
        screen.termsCheckBox.setChecked(false);
        screen.addButton.performClick();
        assertEquals(screen.getString(R.string.accept_terms), Session.snackbarText(screen));
    }
}
