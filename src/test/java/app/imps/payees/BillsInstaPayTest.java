/*
 * Opens the bill screen from the drawer's bills row and hands it replies in the order a user meets
 * them: category list, biller list, then the fetched bill. chooseBiller builds one biller whose
 * first field must be ten digits, then types the number and taps fetch. fetchBill adds the bill
 * reply and returns the intent that reply starts. The tests open BillsInstaPayConfirm and
 * OtpAuthentication from those intents. After a request step the dialog is expected to show
 * Phone.NETWORK_ERROR, and the reply is then handed in by hand.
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

import java.util.Arrays;
import java.util.List;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.BillsInstaPay;
import app.imps.activities.BillsInstaPayConfirm;
import app.imps.activities.OtpAuthentication;
import app.imps.activities.SuccessList;
import app.payload.BillFetchInfo;

/** Bill payment, from the biller's fields to the fetched bill, the payment and its OTP. */
@RunWith(RobolectricTestRunner.class)
public class BillsInstaPayTest {

    private BillsInstaPay screen;

    @Before
    public void setUp() throws Exception {
        // Position 1 of the bills drawer list leads to this screen.
        screen = Phone.open(BillsInstaPay.class, Phone.drawerOption(Phone.signIn(), R.id.nav_bills, R.id.recyclerView, 1));
    }

    /** Picks the category and the biller as the user does, types the consumer number and taps fetch. */
    private void chooseBiller(String consumerNumber) throws Exception {
        // A single category is listed, so it is the one chosen when the biller list arrives.
        screen.handleResponse(Phone.reply("getInstaCategoryList", "1", null, "[{\"category\":\"Electricity\"}]"));
        Phone.idle();
        JSONObject biller = new JSONObject();
        // These keys are all set to "NA" so the biller object carries every field the test does
        // not care about, with their spellings exactly as the reply uses them.
        for (String key : new String[] {"responseAutherticators", "ref2FieldValidation", "ref3FieldValidation",
                "ref2FieldName", "ref3FieldName", "ref2FieldMessage", "ref3FieldMessage", "paymentAllowedPostDueDate",
                "partialPay", "onlinePay", "billerPresence", "onlineBillFetch", "customerSurcharge",
                "amountCaptureOnFrontend"}) {
            biller.put(key, "NA");
        }
        // With ref1FieldValidation set to [0-9]{10}, "1234567890" passes and "12345" fails,
        // showing ref1FieldMessage.
        biller.put("operatorsName", "City Power").put("operatorsId", "CPWR01").put("category", "Electricity")
                .put("bbps", "1").put("keyAuthenticatorsForBillFetch", "Consumer Number")
                .put("ref1FieldName", "Consumer Number").put("ref1FieldValidation", "[0-9]{10}")
                .put("ref1FieldMessage", "Enter the 10-digit consumer number");
        screen.handleResponse(Phone.reply("getOperatorsInstaList", "1", null, new JSONArray().put(biller)));
        Phone.idle();
        // This input is labelled with ref1FieldName, which the first test reads back.
        screen.firstFieldInput.setText(consumerNumber);
        screen.fetchButton.performClick();
        Phone.idle();
    }

    /** Fetches the bill for the number and returns the screen that the fetched bill opens. */
    private Intent fetchBill(String consumerNumber) throws Exception {
        chooseBiller(consumerNumber);
        assertEquals(Phone.NETWORK_ERROR, Phone.dialogMessage());
        // billDate and billDueDate arrive as eight digits in yyyyMMdd form, and partialPayment is
        // "Y".
        screen.handleResponse(Phone.reply("fetchBill", "1", null,
                new JSONArray().put(new JSONObject().put("fillers1", "F1").put("fillers2", "F2").put("fillers3", "F3")
                        .put("customerId", "C1001").put("authenticator1", consumerNumber).put("authenticator2", "NA")
                        .put("authenticator3", "NA").put("billerId", "CPWR01").put("billerAccountId", "BA1")
                        .put("billNumber", "B778").put("billDate", "20240105").put("billDueDate", "20240120")
                        .put("billAmount", "450").put("payWithOutBill", "N").put("partialPayment", "Y")
                        .put("fees", "0").put("billId", "BILL1"))));
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void fetchedBillOpensTheConfirmScreenWithItsDates() throws Exception {
        Intent confirm = fetchBill("1234567890");
        assertEquals("Consumer Number", screen.firstFieldLabel.getText().toString());
        assertEquals(BillsInstaPayConfirm.class.getName(), confirm.getComponent().getClassName());
        BillFetchInfo bill = (BillFetchInfo) confirm.getSerializableExtra("fetchBillObj");
        // The fetched dates are stored in dd-MMM-yyyy form in the BillFetchInfo handed to the
        // confirm screen.
        assertEquals("05-Jan-2024", bill.billDate);
        assertEquals("20-Jan-2024", bill.billDueDate);
        assertEquals("City Power", bill.operatorName);
    }

    @Test
    public void billWithoutAnAmountIsShownWhole() throws Exception {
        Intent confirm = fetchBill("1234567890");
        BillFetchInfo bill = (BillFetchInfo) confirm.getSerializableExtra("fetchBillObj");
        // The amount and partialPayment are overwritten before the confirm screen opens, so it
        // sees a bill without an amount.
        bill.billAmount = "NA";
        bill.partialPayment = "N";
        BillsInstaPayConfirm screen = Phone.open(BillsInstaPayConfirm.class, confirm.putExtra("fetchBillObj", bill));
        assertEquals("NA", screen.amountInput.getText().toString());
        assertEquals("City Power", screen.billerNameValue.getText().toString());
        assertEquals("Amount to pay", screen.consumerLabel.getText().toString());
    }

    @Test
    public void billerRuleStopsAWrongNumber() throws Exception {
        chooseBiller("12345");
        assertEquals("Enter the 10-digit consumer number", Phone.snackbar(screen));
    }

    @Test
    public void confirmedBillIsPaidThroughTheOtp() throws Exception {
        BillsInstaPayConfirm confirm = Phone.open(BillsInstaPayConfirm.class, fetchBill("1234567890"));
        // An amount of 0 is rejected before any request goes out.
        confirm.amountInput.setText("0");
        confirm.payButton.performClick();
        assertEquals(confirm.getString(R.string.enter_valid_amount), Phone.snackbar(confirm));

        confirm.amountInput.setText("450");
        confirm.payButton.performClick();
        Phone.idle();
        assertEquals(Phone.NETWORK_ERROR, Phone.dialogMessage());
        // The requestId and reference from this reply travel with the OTP intent.
        confirm.handleResponse(Phone.reply("payBill", "1", null, "[{\"requestId\":\"RQ3\",\"reference\":\"REF3\"}]"));
        Intent otp = shadowOf(confirm).getNextStartedActivity();
        assertEquals(OtpAuthentication.class.getName(), otp.getComponent().getClassName());
        // The "activity" extra tells OtpAuthentication which flow the OTP confirms.
        assertEquals("BillsInstaPayConfirm", otp.getStringExtra("activity"));

        OtpAuthentication auth = Phone.open(OtpAuthentication.class, otp);
        // Typing the OTP alone sends the payment-confirm request.
        String url = Phone.sent(() -> auth.otpInput.setText("123456"));
        assertTrue(url, url.contains("path_pay_bill_confirm"));
        auth.handleResponse(Phone.reply("payBillConfirm", "1", "Bill paid", "[{\"timeStamp\":\"20-01-2024 09:00\","
                        + "\"bankRefrenceNo\":\"BR3\",\"fillers3\":\"TX3\",\"paymentStatus\":\"SUCCESS\"}]"));
        Intent receipt = shadowOf(auth).getNextStartedActivity();
        assertEquals(SuccessList.class.getName(), receipt.getComponent().getClassName());
        // The reply's bankRefrenceNo, spelled as the reply spells it, becomes the receipt's
        // reference extra.
        assertEquals("BR3", receipt.getStringExtra("reference"));
        List<?> shown = Phone.open(SuccessList.class, receipt).adapter.values;
        // subList(4, 11) takes the seven values at indexes 4 to 10, excluding 11: customer,
        // mobile, payment mode, channel, bill date, due date and bill number.
        assertEquals("customer, mobile, payment mode and channel, bill dates and number",
                Arrays.asList("Asha Rao", "9800000001", "Internet Banking", "Mobile Banking", "05-Jan-2024", "20-Jan-2024",
                        "B778"), shown.subList(4, 11));
    }
}
