/*
 * Drives the recharge screen's data-card tab (pager page 1) and DTH tab (page 2) after setUp hands
 * the screen an operator-list reply holding one operator of each kind, both with a ten-digit
 * number rule. The DTH test follows one payment: submit, the confirm dialog, the request sent on
 * confirm, the validation reply, the OTP screen with its ConfirmRequest, the confirm reply and the
 * SuccessList receipt. The data-card test checks only the snackbar messages that block a submit.
 */
package app.imps.payees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.OtpAuthentication;
import app.imps.activities.SuccessList;
import app.imps.activities.Recharge;
import app.imps.payments.DatacardRechargeFragment;
import app.imps.payments.DthRechargeFragment;
import models.ConfirmRequest;

/** DTH and data-card recharge, checked against the operator's own number rule. */
@RunWith(RobolectricTestRunner.class)
public class DthDatacardRechargeTest {

    private Recharge screen;

    @Before
    public void setUp() throws Exception {
        screen = Phone.open(Recharge.class, Phone.drawerOption(Phone.signIn(), R.id.nav_bills, R.id.recyclerView, 0));
        // The data-card operator carries its own field label, validation pattern and error
        // message, and the screens are expected to show these rather than fixed text.
        JSONObject card = new JSONObject().put("operatorsName", "JioFi").put("operatorsId", "JIO7")
                .put("ref1FieldName", "Data card number").put("ref1FieldValidation", "[0-9]{10}")
                .put("ref1FieldMessage", "Enter the 10-digit number").put("bbps", "0");
        // The DTH operator starts as a copy of the card operator through toString, so it keeps the
        // "[0-9]{10}" pattern and bbps "0" and changes only its name, id, field label and message.
        JSONObject dth = new JSONObject(card.toString()).put("operatorsName", "Dish").put("operatorsId", "DSH3")
                .put("ref1FieldName", "Subscriber id").put("ref1FieldMessage", "Enter the 10-digit subscriber id");
        // One result object carries both lists: operatorsList for data cards and operatorsDTHList
        // for DTH.
        screen.handleResponse(Phone.reply("getCircleAndOperatorList", "1", null, new JSONArray().put(new JSONObject()
                .put("operatorsList", new JSONArray().put(card)).put("operatorsDTHList", new JSONArray().put(dth)))));
        Phone.idle();
    }

    @Test
    public void dthRechargeIsSentAndConfirmedByOtp() throws Exception {
        screen.viewPager.setCurrentItem(2);
        Phone.idle();
        DthRechargeFragment dth = (DthRechargeFragment) screen.pagerAdapter.getItem(2);
        // The label shows the Dish operator's ref1FieldName, which proves the DTH list reached
        // this tab.
        assertEquals("Subscriber id", dth.infoText.getText().toString());
        dth.numberField.setText("9988776655");
        dth.amountField.setText("300");
        dth.submitButton.performClick();
        assertEquals(screen.getString(R.string.confirm_details_message), Phone.dialogMessage());
        // Phone.sent wraps the confirm press and returns the address the resulting request went
        // to.
        String url = Phone.sent(() -> Phone.press(R.id.confirm));
        assertTrue(url, url.contains("path_dth_recharge"));

        // The validation reply goes to the fragment, yet the OTP screen is read from the hosting
        // activity, which starts it.
        dth.handleResponse(Phone.reply("getRechargeValidation", "1", null, "[{\"requestId\":\"RQ5\",\"reference\":\"REF5\"}]"));
        Intent otp = shadowOf(screen).getNextStartedActivity();
        assertEquals(OtpAuthentication.class.getName(), otp.getComponent().getClassName());
        assertEquals(DthRechargeFragment.class.getSimpleName(), otp.getStringExtra("activity"));
        ConfirmRequest request = (ConfirmRequest) otp.getSerializableExtra("confirmRequest");
        assertEquals("9988776655", request.rechargeNumber);
        assertEquals("Dish", request.operatorName);
        // This account number is not entered on the form; it comes from the signed-in state.
        assertEquals("001100000001", request.accountNumber);

        OtpAuthentication auth = Phone.open(OtpAuthentication.class, otp);
        Phone.hold();
        auth.otpInput.setText("123456");
        Map<?, ?> sent = Phone.sentParams();
        assertEquals("the account's MMID", "9001001", sent.get(auth.getString(R.string.key_mmid)));
        assertEquals("DTH Recharge", sent.get(auth.getString(R.string.key_remarks)));
        auth.handleResponse(Phone.reply("paymentRechargeConfirm", "1", "Recharge successful",
                "[{\"timeStamp\":\"05-01-2024 10:00\",\"bankRefNo\":\"BR2\",\"fillers3\":\"TX2\",\"paymentStatus\":\"SUCCESS\"}]"));
        SuccessList receipt = Phone.open(SuccessList.class, Phone.next(auth));
        assertEquals("DTH Payment Details", receipt.statusText.getText().toString());
        assertTrue(receipt.adapter.values.contains("BR2"));
    }

    @Test
    public void datacardNumberMustMatchTheOperatorRuleAndTheAmountMustBeSet() throws Exception {
        DatacardRechargeFragment card = (DatacardRechargeFragment) screen.pagerAdapter.getItem(1);
        // "12345" has five digits, so it fails "[0-9]{10}", and the snackbar shows the operator's
        // own ref1FieldMessage rather than a string resource.
        card.numberField.setText("12345");
        card.amountField.setText("299");
        card.submitButton.performClick();
        assertEquals("Enter the 10-digit number", Phone.snackbar(screen));

        // With a valid ten-digit number, an amount of "0" is still refused, with the generic
        // amount message.
        card.numberField.setText("9988776655");
        card.amountField.setText("0");
        card.submitButton.performClick();
        assertEquals(screen.getString(R.string.enter_valid_amount), Phone.snackbar(screen));
    }
}
