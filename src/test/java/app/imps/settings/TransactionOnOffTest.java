/*
 * Covers turning all transactions on or off. Opening the screen requests the saved status, and a
 * "getCustomerTransactionOff" reply checks the box that matches it. Submit shows a confirmation
 * dialog. Confirming sends an OTP request, and its reply starts OtpAuthentication with the chosen
 * status and a ConfirmRequest. The OTP screen's "updateCustomerTransactionOnOff" reply opens
 * Success. The second test checks that a missing choice and an unchanged choice are each refused
 * with a snackbar.
 */
package app.imps.settings;

import static app.imps.Phone.dialogMessage;
import static app.imps.Phone.reply;
import static app.imps.Phone.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.OtpAuthentication;
import app.imps.activities.Success;
import app.imps.activities.TransactionOnOff;
import models.ConfirmRequest;

/** Turn all transactions on or off, confirmed by an OTP. */
@RunWith(RobolectricTestRunner.class)
public class TransactionOnOffTest {
    private TransactionOnOff screen;

    @Before
    public void setUp() throws Exception {
        Phone.signIn();
        screen = Robolectric.buildActivity(TransactionOnOff.class).setup().get();
        // The saved status is asked for as the screen opens.
        assertTrue(Phone.requestSent());
    }

    @Test
    public void turnOffWithOtpOpensSuccess() throws Exception {
        // A saved status of "0" leaves the enable box checked.
        screen.handleResponse(reply("getCustomerTransactionOff", "1", "").put("results", "[\"0\"]"));
        CheckBox disable = screen.findViewById(R.id.disbleCheckBox);
        assertTrue(((CheckBox) screen.findViewById(R.id.enableCheckBox)).isChecked());

        // Choosing disable is what makes the status below "1".
        disable.performClick();
        screen.findViewById(R.id.submit).performClick();
        // The dialog's message is the transaction-status string.
        assertEquals(screen.getString(R.string.transaction_status_message), dialogMessage());
        Phone.press(R.id.confirm);
        assertTrue(Phone.requestSent());

        // The reference is read from the first results object and travels inside the
        // ConfirmRequest.
        screen.handleResponse(reply("sendOtpUpdateCustomerTransactionOnOff", "1", "")
                .put("results", "[{\"reference\":\"R1\"}]"));
        Intent otp = Phone.next(screen);
        assertEquals(OtpAuthentication.class.getName(), otp.getComponent().getClassName());
        // Picking the disable box produces a status extra of "1" for the OTP screen.
        assertEquals("1", otp.getStringExtra("status"));
        assertEquals("R1", ((ConfirmRequest) otp.getSerializableExtra("confirmRequest")).reference);

        OtpAuthentication otpScreen = Robolectric.buildActivity(OtpAuthentication.class, otp).setup().get();
        ((EditText) otpScreen.findViewById(R.id.otpInput)).setText("884210");
        // No button is pressed on the OTP screen before this assertion, only the OTP text is set.
        assertTrue(Phone.requestSent());
        otpScreen.handleResponse(reply("updateCustomerTransactionOnOff", "1", "Transactions turned off"));
        Intent next = Phone.next(otpScreen);
        assertEquals(Success.class.getName(), next.getComponent().getClassName());
        assertEquals("TransactionOnOff", Phone.successModel(next).activityName);
        assertEquals("Transactions turned off", Phone.successModel(next).message);
    }

    @Test
    public void choiceMustBeMadeAndDifferFromTheSavedOne() throws Exception {
        // Before any status reply, no box is chosen, so submit asks for a choice.
        screen.findViewById(R.id.submit).performClick();
        assertEquals(screen.getString(R.string.select_status), snackbar(screen));

        // With status "1" saved, submitting the preselected choice is refused as unchanged.
        screen.handleResponse(reply("getCustomerTransactionOff", "1", "").put("results", "[\"1\"]"));
        screen.findViewById(R.id.submit).performClick();
        assertEquals(screen.getString(R.string.status_unchanged), snackbar(screen));
    }
}
