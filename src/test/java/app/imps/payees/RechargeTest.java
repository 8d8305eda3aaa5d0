package app.imps.payees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.imps.R;
import app.imps.activities.OtpAuthentication;
import app.imps.activities.Recharge;
import app.imps.activities.RechargeBrowsePlans;
import app.imps.activities.SuccessList;
import app.imps.payments.RechargeFormFragment;
import app.imps.payments.RechargePlansFragment;
import models.ConfirmRequest;

/** J36: prepaid mobile recharge, from the number to the OTP and the receipt. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    private Recharge screen;
    private RechargeFormFragment form;

    @Before
    public void setUp() throws Exception {
        Session.signIn();
        // As the bills menu's "Recharge" row opens it.
        screen = Robolectric.buildActivity(Recharge.class,
                new Intent(RuntimeEnvironment.getApplication(), Recharge.class)).setup().get();
        Session.idle();
        form = (RechargeFormFragment) screen.pagerAdapter.getItem(0);
    }

    @Test
    public void rechargeIsConfirmedByOtpAndEndsOnTheReceipt() throws Exception {
        RechargeFormFragment.mobileInput.setText("9876543210");
        Session.idle();
        screen.handleResponse(new JSONObject().put("action", "getOperatorDetails").put("response_code", "1").put("results",
                "[{\"planDetails\":\"{\\\"operator\\\":\\\"Airtel\\\",\\\"circle\\\":\\\"Delhi\\\",\\\"billerId\\\":\\\"AIRT01\\\"}\"}]"));
        assertEquals("Airtel - Delhi", RechargeFormFragment.operatorInput.getText().toString());
        RechargeFormFragment.amountInput.setText("199");
        form.submitButton.performClick();
        assertEquals(screen.getString(R.string.confirm_details_message), Session.dialogMessage());
        Session.clickInDialog(R.id.confirm);
        assertEquals(Session.NETWORK_ERROR, Session.dialogMessage());

        screen.handleResponse(new JSONObject().put("action", "getRechargeValidation").put("response_code", "1")
                .put("results", "[{\"requestId\":\"RQ9\",\"reference\":\"REF9\"}]"));
        Intent otp = shadowOf(screen).getNextStartedActivity();
        assertEquals(OtpAuthentication.class.getName(), otp.getComponent().getClassName());
        ConfirmRequest request = (ConfirmRequest) otp.getSerializableExtra("confirmRequest");
        assertEquals("199", request.amount);
        assertEquals("9876543210", request.rechargeNumber);
        assertEquals("001100110011", request.accountNumber);
        assertEquals("RQ9", request.transactionId);

        OtpAuthentication auth = Robolectric.buildActivity(OtpAuthentication.class, otp).setup().get();
        auth.otpInput.setText("123456");
        Session.idle();
        assertTrue(Session.requested("path_recharge_confirm"));
        auth.handleResponse(new JSONObject().put("action", "paymentRechargeConfirm").put("response_code", "1")
                .put("response_message", "Recharge successful").put("results",
                        "[{\"timeStamp\":\"05-01-2024 10:00\",\"bankRefNo\":\"BR1\",\"fillers3\":\"TX1\",\"paymentStatus\":\"SUCCESS\"}]"));
        Intent receipt = shadowOf(auth).getNextStartedActivity();
        assertEquals(SuccessList.class.getName(), receipt.getComponent().getClassName());
        assertEquals(RechargeFormFragment.class.getSimpleName(), receipt.getStringExtra("activity"));
        assertEquals("BR1", receipt.getStringExtra("reference"));
    }

    @Test
    public void browsedPlanComesBackAsTheAmount() throws Exception {
        RechargeFormFragment.operatorInput.setText("Airtel - Delhi");
        RechargeFormFragment.mobileInput.setText("9876543210");
        Session.idle();
        form.browsePlansLabel.performClick();
        Intent browse = shadowOf(screen).getNextStartedActivity();
        assertEquals("Delhi", browse.getStringExtra("circle").trim());

        RechargeBrowsePlans plans = Robolectric.buildActivity(RechargeBrowsePlans.class, browse).setup().get();
        Session.idle();
        assertEquals(Session.NETWORK_ERROR, Session.dialogMessage());
        plans.handleResponse(new JSONObject().put("action", "getAllPlans").put("response_code", "1").put("results",
                "[{\"categoryName\":\"Unlimited\",\"planList\":[{\"rechargeAmount\":\"249\",\"talkTime\":\"Unlimited\","
                        + "\"validity\":\"28 days\",\"rechargePlanId\":\"P1\",\"rechargeDescription\":\"1.5 GB a day\"}]}]"));
        Session.idle();
        RecyclerView rows = ((RechargePlansFragment) plans.pagerAdapter.getItem(0)).plansRecycler;
        rows.getChildAt(0).findViewById(R.id.container).performClick();

        Intent back = shadowOf(plans).getNextStartedActivity();
        assertEquals(Recharge.class.getName(), back.getComponent().getClassName());
        Robolectric.buildActivity(Recharge.class, back).setup();
        Session.idle();
        assertEquals("249", RechargeFormFragment.amountInput.getText().toString());
        assertEquals("9876543210", RechargeFormFragment.mobileInput.getText().toString());
    }

    @Test
    public void formNeedsAFullMobileNumberAndAnAmount() throws Exception {
        RechargeFormFragment.mobileInput.setText("98765");
        form.submitButton.performClick();
        assertEquals(screen.getString(R.string.enter_mobile_number), Session.snackbarText(screen));

        RechargeFormFragment.operatorInput.setText("Airtel - Delhi");
        RechargeFormFragment.mobileInput.setText("9876543210");
        RechargeFormFragment.amountInput.setText("0");
        Session.idle();
        form.submitButton.performClick();
        assertEquals(screen.getString(R.string.enter_valid_amount), Session.snackbarText(screen));
    }
}
