package app.imps.transfers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.OtpAuthentication;
import app.imps.activities.SuccessList;
import app.imps.activities.TpinAuthentication;

/**
 * The transfer tests' session: signed in through {@link Phone} with the given TPIN and channel
 * flags, and the requests that screens send held in {@link Phone#held} until a test runs them.
 */
final class Bank {
    /** The own account that pays by IMPS, and the one that pays but not by IMPS ({@link Phone#accounts}). */
    static final String OWN = "001100000001";
    static final String OTHER_OWN = "001100000002";

    private Bank() {
    }

    static void signIn(int isTpinAvailable, boolean isTpinSet, boolean imps, boolean rtgs, int channelSettings)
            throws Exception {
        Phone.signIn(Phone.customer().put("isTpinAvailable", isTpinAvailable).put("isTpinSet", isTpinSet)
                .put("isImpsAvailable", imps).put("isRtgsAvailable", rtgs)
                .put("isChannelSettingsAvailable", channelSettings));
        Phone.hold();
    }

    /** Slides the screen's slide control to the end, as the user does. */
    static void slide(com.ncorti.slidetoact.SlideToActView slider) {
        slider.completeSlider();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Confirms the transfer in the confirm dialog; returns the params of the request that it sends. */
    static Map<?, ?> confirm() {
        Phone.press(R.id.confirm);
        return Phone.sentParams();
    }

    /** The request carries the device's fix and the address of it (StartTest.deviceReady). */
    static void assertSentFromTheDevice(Map<?, ?> sent) {
        assertEquals("18.9322,72.8264", sent.get("latlong"));
        assertEquals("Fort, Mumbai 400001", sent.get("area"));
        assertEquals("Maharashtra", sent.get("state"));
        assertEquals("India", sent.get("country"));
    }

    /**
     * Authorises the transfer on the screen that the initiate reply opened (OTP, or TPIN, which
     * shows the payee), hands it the server's confirm reply and returns what the receipt lists:
     * status, reference, time, and from 3 on payee name, amount, from account, payee account.
     */
    static List<?> authorise(Intent next) throws Exception {
        JSONObject confirmed = Phone.reply("confirm", "1", "", new JSONArray().put(
                new JSONObject().put("message", "Transfer successful").put("reference", "IMPS123")));
        Intent receipt;
        String payeeShown = null;
        if (OtpAuthentication.class.getName().equals(Phone.screen(next))) {
            OtpAuthentication otp = Robolectric.buildActivity(OtpAuthentication.class, next).setup().get();
            otp.otpInput.setText("123456");
            otp.handleResponse(confirmed);
            receipt = Phone.next(otp);
        } else {
            assertEquals(TpinAuthentication.class.getName(), Phone.screen(next));
            TpinAuthentication tpin = Robolectric.buildActivity(TpinAuthentication.class, next).setup().get();
            payeeShown = tpin.nameField.getText().toString();
            tpin.tpinField.setText("654321");
            tpin.handleResponse(confirmed);
            receipt = Phone.next(tpin);
        }
        assertEquals(SuccessList.class.getName(), Phone.screen(receipt));
        List<?> listed = Robolectric.buildActivity(SuccessList.class, receipt).setup().get().adapter.values;
        if (payeeShown != null) {
            assertEquals("the TPIN screen shows the payee", listed.get(3), payeeShown);
        }
        return listed;
    }
}
