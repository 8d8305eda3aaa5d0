/*
 * Covers prepaid mobile recharge on the recharge screen's first pager page. The form's mobile,
 * operator and amount inputs are static fields of RechargeFormFragment, read and written through
 * the class, so their values are visible to any later-opened Recharge screen, which the
 * browse-plans test relies on. Server replies are handed to the screens by hand: operator lookup,
 * validation, the OTP confirm, and the plans list. The main test follows one recharge to the
 * receipt intent; the others check that a chosen plan comes back as the amount and that bad input
 * is refused with a snackbar.
 */
package app.imps.payees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.OtpAuthentication;
import app.imps.activities.Recharge;
import app.imps.activities.RechargeBrowsePlans;
import app.imps.activities.SuccessList;
import app.imps.payments.RechargeFormFragment;
import app.imps.payments.RechargePlansFragment;
import models.ConfirmRequest;

/** Prepaid mobile recharge, from the number to the OTP and the receipt. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    private Recharge screen;
    private RechargeFormFragment form;

    @Before
    public void setUp() throws Exception {
        // The recharge screen is reached the way a user reaches it, through the bills drawer item
        // and the first row of its list.
        screen = Phone.open(Recharge.class, Phone.drawerOption(Phone.signIn(), R.id.nav_bills, R.id.recyclerView, 0));
        form = (RechargeFormFragment) screen.pagerAdapter.getItem(0);
    }

    @Test
    public void rechargeIsConfirmedByOtpAndEndsOnTheReceipt() throws Exception {
        // Typing the number and idling lets the screen send its operator lookup, whose reply is
        // supplied next.
        RechargeFormFragment.mobileInput.setText("9876543210");
        Phone.idle();
        // planDetails holds JSON as an escaped string inside the reply, and the screen joins its
        // operator and circle as "Airtel - Delhi".
        screen.handleResponse(Phone.reply("getOperatorDetails", "1", null,
                "[{\"planDetails\":\"{\\\"operator\\\":\\\"Airtel\\\",\\\"circle\\\":\\\"Delhi\\\",\\\"billerId\\\":\\\"AIRT01\\\"}\"}]"));
        assertEquals("Airtel - Delhi", RechargeFormFragment.operatorInput.getText().toString());
        RechargeFormFragment.amountInput.setText("199");
        form.submitButton.performClick();
        assertEquals(screen.getString(R.string.confirm_details_message), Phone.dialogMessage());
        Phone.press(R.id.confirm);
        // The confirm press leads to a network-error dialog because no server answers; the
        // validation reply is then supplied directly.
        assertEquals(Phone.NETWORK_ERROR, Phone.dialogMessage());

        screen.handleResponse(Phone.reply("getRechargeValidation", "1", null, "[{\"requestId\":\"RQ9\",\"reference\":\"REF9\"}]"));
        Intent otp = shadowOf(screen).getNextStartedActivity();
        assertEquals(OtpAuthentication.class.getName(), otp.getComponent().getClassName());
        ConfirmRequest request = (ConfirmRequest) otp.getSerializableExtra("confirmRequest");
        assertEquals("199", request.amount);
        assertEquals("9876543210", request.rechargeNumber);
        assertEquals("001100000001", request.accountNumber);
        // The transaction id is the requestId from the validation reply.
        assertEquals("RQ9", request.transactionId);

        OtpAuthentication auth = Phone.open(OtpAuthentication.class, otp);
        Phone.hold();
        auth.otpInput.setText("123456");
        Map<?, ?> sent = Phone.sentParams();
        assertEquals("the account's MMID", "9001001", sent.get(auth.getString(R.string.key_mmid)));
        assertEquals("Prepaid Mobile Recharge", sent.get(auth.getString(R.string.key_remarks)));
        // Phone.sent wraps runRequests and returns the address of the request the OTP produced,
        // which must be the recharge-confirm path.
        String url = Phone.sent(Phone::runRequests);
        assertTrue(url, url.contains("path_recharge_confirm"));
        auth.handleResponse(Phone.reply("paymentRechargeConfirm", "1", "Recharge successful",
                        "[{\"timeStamp\":\"05-01-2024 10:00\",\"bankRefNo\":\"BR1\",\"fillers3\":\"TX1\",\"paymentStatus\":\"SUCCESS\"}]"));
        Intent receipt = shadowOf(auth).getNextStartedActivity();
        assertEquals(SuccessList.class.getName(), receipt.getComponent().getClassName());
        assertEquals(RechargeFormFragment.class.getSimpleName(), receipt.getStringExtra("activity"));
        // The receipt's reference is the bankRefNo from the confirm reply, not the fillers3 value.
        assertEquals("BR1", receipt.getStringExtra("reference"));
    }

    @Test
    public void browsedPlanComesBackAsTheAmount() throws Exception {
        RechargeFormFragment.operatorInput.setText("Airtel - Delhi");
        RechargeFormFragment.mobileInput.setText("9876543210");
        Phone.idle();
        // The browse link passes the circle taken from the operator text; trim allows for spaces
        // left around it.
        form.browsePlansLabel.performClick();
        Intent browse = shadowOf(screen).getNextStartedActivity();
        assertEquals("Delhi", browse.getStringExtra("circle").trim());

        RechargeBrowsePlans plans = Phone.open(RechargeBrowsePlans.class, browse);
        assertEquals(Phone.NETWORK_ERROR, Phone.dialogMessage());
        plans.handleResponse(Phone.reply("getAllPlans", "1", null,
                "[{\"categoryName\":\"Unlimited\",\"planList\":[{\"rechargeAmount\":\"249\",\"talkTime\":\"Unlimited\","
                        + "\"validity\":\"28 days\",\"rechargePlanId\":\"P1\",\"rechargeDescription\":\"1.5 GB a day\"}]}]"));
        Phone.idle();
        RecyclerView rows = ((RechargePlansFragment) plans.pagerAdapter.getItem(0)).plansRecycler;
        // Tapping a plan row starts Recharge again rather than simply finishing.
        rows.getChildAt(0).findViewById(R.id.container).performClick();

        Intent back = shadowOf(plans).getNextStartedActivity();
        assertEquals(Recharge.class.getName(), back.getComponent().getClassName());
        Phone.open(Recharge.class, back);
        // The reopened screen shows the plan's rechargeAmount of 249 while the mobile number typed
        // earlier is kept, since both inputs are static.
        assertEquals("249", RechargeFormFragment.amountInput.getText().toString());
        assertEquals("9876543210", RechargeFormFragment.mobileInput.getText().toString());
    }

    @Test
    public void formNeedsAFullMobileNumberAndAnAmount() throws Exception {
        // Five digits and one digit both give the mobile-number message, so a short number is
        // refused whatever its length below ten.
        RechargeFormFragment.mobileInput.setText("98765");
        form.submitButton.performClick();
        assertEquals(screen.getString(R.string.enter_mobile_number), Phone.snackbar(screen));
        RechargeFormFragment.mobileInput.setText("9");
        form.submitButton.performClick();
        assertEquals("one digit is no number either", screen.getString(R.string.enter_mobile_number), Phone.snackbar(screen));

        RechargeFormFragment.operatorInput.setText("Airtel - Delhi");
        RechargeFormFragment.mobileInput.setText("9876543210");
        // With a full number and an operator, an amount of "0" is refused with the amount message.
        RechargeFormFragment.amountInput.setText("0");
        Phone.idle();
        form.submitButton.performClick();
        assertEquals(screen.getString(R.string.enter_valid_amount), Phone.snackbar(screen));
    }
}
