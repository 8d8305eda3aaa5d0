package app.imps.payees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.imps.R;
import app.imps.activities.BeneficiaryModify;
import app.payload.BeneficiaryInfo;

/** J35: change a beneficiary's limits, confirmed by OTP. */
@RunWith(RobolectricTestRunner.class)
public class BeneficiaryModifyTest {

    private BeneficiaryModify screen;

    @Before
    public void setUp() throws Exception {
        Session.signIn();
        BeneficiaryInfo payee = new BeneficiaryInfo();
        payee.id = "3";
        payee.name = "Ravi Kumar";
        payee.txnCountLimit = "5";
        payee.txnAmountLimit = "10000";
        // As the beneficiary list's edit dialog opens it.
        screen = Robolectric.buildActivity(BeneficiaryModify.class,
                new Intent(RuntimeEnvironment.getApplication(), BeneficiaryModify.class).putExtra("obj", payee))
                .setup().get();
        Session.idle();
    }

    @Test
    public void otpThenSubmitUpdatesTheLimits() throws Exception {
        assertTrue(Session.requested("path_beneficiary_disclaimer"));
        assertEquals("5", screen.txnCountLimitField.getText().toString());
        screen.submitButton.performClick();
        Session.idle();
        assertTrue(Session.requested("verify_vpa"));

        screen.handleResponse(new JSONObject().put("action", "resend_otp_beneficiary").put("response_code", "1")
                .put("response_message", "OTP sent"));
        assertEquals(View.VISIBLE, screen.otpLayout.getVisibility());
        assertEquals(screen.getString(R.string.submit), screen.submitButton.getText().toString());

        screen.txnAmountLimitField.setText("20000");
        screen.otpField.setText("123456");
        ShadowLog.clear();
        screen.submitButton.performClick();
        Session.idle();
        assertTrue(Session.requested("activate_deactivate"));

        screen.handleResponse(new JSONObject().put("action", "updateBeneficiaryLimit").put("response_code", "1")
                .put("response_message", "ok"));
        assertEquals(screen.getString(R.string.beneficiary_limit_updated), Session.dialogMessage());
    }

    @Test
    public void submitNeedsTheLimitsAndTheOtp() throws Exception {
        screen.handleResponse(new JSONObject().put("action", "resend_otp_beneficiary").put("response_code", "1")
                .put("response_message", "OTP sent"));
        screen.txnCountLimitField.setText("0");
        screen.submitButton.performClick();
        assertEquals(screen.getString(R.string.transaction_count_error), Session.snackbarText(screen));

        screen.txnCountLimitField.setText("5");
        screen.txnAmountLimitField.setText("");
        screen.submitButton.performClick();
        assertEquals(screen.getString(R.string.transaction_amount_error), Session.snackbarText(screen));

        screen.txnAmountLimitField.setText("20000");
        screen.submitButton.performClick();
        assertEquals(screen.getString(R.string.otp_error), Session.snackbarText(screen));
    }
}
