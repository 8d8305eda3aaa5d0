/*
 * Signs in and opens the limit screen with a payee carrying an id, a name and both limits, and
 * captures the disclaimer request sent on opening. Submit works in two phases. The first tap sends
 * a verify_vpa request; its "1" reply shows the OTP layout and renames the button to submit. A
 * second tap, with the OTP typed, sends the activate_deactivate request carrying the limits. The
 * checks test reaches the second phase first, then expects the count, amount and OTP messages in
 * that order.
 */
package app.imps.payees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.BeneficiaryModify;
import app.payload.BeneficiaryInfo;

/** Change a beneficiary's limits, confirmed by OTP. */
@RunWith(RobolectricTestRunner.class)
public class BeneficiaryModifyTest {

    private BeneficiaryModify screen;
    private String disclaimerUrl;

    @Before
    public void setUp() throws Exception {
        Phone.signIn();
        BeneficiaryInfo payee = new BeneficiaryInfo();
        payee.id = "3";
        payee.name = "Ravi Kumar";
        payee.txnCountLimit = "5";
        payee.txnAmountLimit = "10000";
        // As the beneficiary list's edit dialog opens it.
        disclaimerUrl = Phone.sent(() -> screen = Phone.open(BeneficiaryModify.class, new Intent().putExtra("obj", payee)));
    }

    @Test
    public void otpThenSubmitUpdatesTheLimits() throws Exception {
        assertTrue(disclaimerUrl, disclaimerUrl.contains("path_beneficiary_disclaimer"));
        // The count field is filled from the payee's txnCountLimit of 5.
        assertEquals("5", screen.txnCountLimitField.getText().toString());
        String url = Phone.sent(() -> screen.submitButton.performClick());
        // In the first phase the tap asks for an OTP and sends no limits.
        assertTrue(url, url.contains("verify_vpa"));

        screen.handleResponse(Phone.reply("resend_otp_beneficiary", "1", "OTP sent"));
        assertEquals(View.VISIBLE, screen.otpLayout.getVisibility());
        assertEquals(screen.getString(R.string.submit), screen.submitButton.getText().toString());

        screen.txnAmountLimitField.setText("20000");
        screen.otpField.setText("123456");
        url = Phone.sent(() -> screen.submitButton.performClick());
        // The amount changed to 20000 is sent together with the OTP in this second request.
        assertTrue(url, url.contains("activate_deactivate"));

        screen.handleResponse(Phone.reply("updateBeneficiaryLimit", "1", "ok"));
        assertEquals(screen.getString(R.string.beneficiary_limit_updated), Phone.dialogMessage());
    }

    @Test
    public void submitNeedsTheLimitsAndTheOtp() throws Exception {
        screen.handleResponse(Phone.reply("resend_otp_beneficiary", "1", "OTP sent"));
        // A count of 0 is rejected even though the OTP phase is open.
        screen.txnCountLimitField.setText("0");
        screen.submitButton.performClick();
        assertEquals(screen.getString(R.string.transaction_count_error), Phone.snackbar(screen));

        screen.txnCountLimitField.setText("5");
        // With a valid count of 5, an empty amount is the next field rejected.
        screen.txnAmountLimitField.setText("");
        screen.submitButton.performClick();
        assertEquals(screen.getString(R.string.transaction_amount_error), Phone.snackbar(screen));

        screen.txnAmountLimitField.setText("20000");
        // Both limits now pass, so only the empty OTP field stops the request.
        screen.submitButton.performClick();
        assertEquals(screen.getString(R.string.otp_error), Phone.snackbar(screen));
    }
}
