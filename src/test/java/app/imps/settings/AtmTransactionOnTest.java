/*
 * Walks the ATM-transaction screen through registration and then switching transactions on with an
 * OTP. Every server reply is handed in by hand, and Phone.requestSent is checked after each action
 * that must reach the server. The status reply decides which button shows: register while not
 * registered, the transaction button once registered. The initiate reply's reference is carried to
 * the OTP screen, and a successful OTP reply leads to the Success screen tagged with this screen's
 * name.
 */
package app.imps.settings;

import static app.imps.Phone.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.AtmTransactionOn;
import app.imps.activities.OtpAuthentication;
import app.imps.activities.Success;

/** Register for ATM transactions, then turn them on with an OTP. */
@RunWith(RobolectricTestRunner.class)
public class AtmTransactionOnTest {
    private AtmTransactionOn screen;

    @Before
    public void setUp() throws Exception {
        Phone.signIn();
        screen = Robolectric.buildActivity(AtmTransactionOn.class).setup().get();
        // The ATM status is asked for as the screen opens.
        assertTrue(Phone.requestSent());
    }

    /**
     * Builds a status reply whose single record differs only in isRegistered, so the two calls
     * show how that one field switches the buttons.
     */
    private JSONObject status(String registered) throws Exception {
        return reply("getCustomerAtmStatus", "1", "").put("results", new org.json.JSONArray().put(new JSONObject()
                .put("customerName", "Asha Rao").put("customerId", 100234).put("status", "Inactive")
                .put("isRegistered", registered)));
    }

    @Test
    public void registerThenTurnOnWithOtp() throws Exception {
        screen.handleResponse(status("Not Registered"));
        // The one status record is shown as four rows.
        assertEquals(4, ((RecyclerView) screen.findViewById(R.id.list_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_register).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_transaction).getVisibility());

        screen.findViewById(R.id.btn_register).performClick();
        Phone.press(R.id.confirm);
        assertTrue(Phone.requestSent());
        screen.handleResponse(reply("atmTransactionRegister", "1", "Registered"));
        // After the registration reply the screen sends a further request, answered by the
        // registered status that follows.
        assertTrue(Phone.requestSent());

        screen.handleResponse(status("Registered"));
        assertEquals(View.GONE, screen.findViewById(R.id.btn_register).getVisibility());
        screen.findViewById(R.id.btn_transaction).performClick();
        Phone.press(R.id.confirm);
        assertTrue(Phone.requestSent());

        // Here the results are given as a JSON string, not an array, and the reference R9 must
        // still be read from it.
        screen.handleResponse(reply("atmTransactionInitiatewithOtp", "1", "").put("results", "[{\"reference\":\"R9\"}]"));
        Intent otp = Phone.next(screen);
        assertEquals(OtpAuthentication.class.getName(), otp.getComponent().getClassName());
        assertEquals("AtmTransactionOn", otp.getStringExtra("activity"));
        assertEquals("R9", otp.getStringExtra("reference"));

        OtpAuthentication otpScreen = Robolectric.buildActivity(OtpAuthentication.class, otp).setup().get();
        Phone.hold();
        ((EditText) otpScreen.findViewById(R.id.otpInput)).setText("884210");
        // Typing the OTP builds a request whose channel parameter is "M"; runRequests then lets it
        // go.
        assertEquals("the app's channel", "M", Phone.sentParams().get(otpScreen.getString(R.string.channel)));
        Phone.runRequests();
        assertTrue(Phone.requestSent());
        otpScreen.handleResponse(reply("atmTransactionOnWithOtp", "1", "ATM transactions on"));
        Intent next = Phone.next(otpScreen);
        assertEquals(Success.class.getName(), next.getComponent().getClassName());
        // The Success model keeps the name of the screen that began the flow.
        assertEquals("AtmTransactionOn", Phone.successModel(next).activityName);
    }
}
