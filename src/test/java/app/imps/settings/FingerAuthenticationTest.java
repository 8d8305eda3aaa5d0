/*
 * Covers registering and unregistering this device for fingerprint login. Starting the screen
 * sends a status request, and a "biometric_status" reply picks the checkbox. Submit and the
 * confirmation dialog send either a registration request, answered by an OTP step in
 * OtpAuthentication, or an unregister request. Each path ends at Success. The outcome is kept as a
 * boolean in the "FINGER_SCANNER" preferences file, so both tests read that file to see the
 * result.
 */
package app.imps.settings;

import static app.imps.Phone.reply;
import static app.imps.Phone.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.FingerAuthentication;
import app.imps.activities.OtpAuthentication;
import app.imps.activities.Success;
import models.AppConstants;
import models.ConfirmRequest;

/** Register this device for fingerprint login, or unregister it. */
@RunWith(RobolectricTestRunner.class)
public class FingerAuthenticationTest {
    private FingerAuthentication screen;

    @Before
    public void setUp() throws Exception {
        Phone.signIn();
        screen = Robolectric.buildActivity(FingerAuthentication.class).setup().get();
        // The registration status is asked for as the screen starts.
        assertTrue(Phone.requestSent());
    }

    /**
     * Both the file and the boolean key inside it are named "FINGER_SCANNER".
     */
    private SharedPreferences fingerPref() {
        return screen.getSharedPreferences("FINGER_SCANNER", Context.MODE_PRIVATE);
    }

    @Test
    public void registerWithOtpTurnsFingerprintLoginOn() throws Exception {
        // Status "0" leaves the disable box checked, so the device counts as not registered.
        screen.handleResponse(reply("biometric_status", "0", "Not registered"));
        assertTrue(((CheckBox) screen.findViewById(R.id.disableCheckBox)).isChecked());

        screen.findViewById(R.id.enableCheckBox).performClick();
        screen.findViewById(R.id.submitButton).performClick();
        Phone.press(R.id.components_confirmation_ok);
        assertTrue(Phone.requestSent());

        // The first results object carries the reference and token. The reference travels to the
        // OTP screen inside a ConfirmRequest, and the token is copied into the static
        // AppConstants.token.
        screen.handleResponse(reply("register_biometric_initiate", "1", "").put("customer", "[]").put("results",
                "[{securityQuestionsAnsweredEnabled:false, reference:'R5', msg:'OTP sent', token:'tok-2'}]"));
        Intent otp = Phone.next(screen);
        assertEquals(OtpAuthentication.class.getName(), otp.getComponent().getClassName());
        assertEquals("R5", ((ConfirmRequest) otp.getSerializableExtra("confirmRequest")).reference);
        // AppConstants.token is static, so this value outlives the test unless something resets
        // it.
        assertEquals("tok-2", AppConstants.token);

        // The OTP screen is built from the very intent the registration step started, so it
        // receives the ConfirmRequest carried there.
        OtpAuthentication otpScreen = Robolectric.buildActivity(OtpAuthentication.class, otp).setup().get();
        otpScreen.handleResponse(reply("register_biometric_with_otp", "1", "Fingerprint login on"));
        // A successful "register_biometric_with_otp" reply writes true into the fingerprint
        // preference.
        assertTrue(fingerPref().getBoolean("FINGER_SCANNER", false));
        assertEquals(Success.class.getName(), Phone.next(otpScreen).getComponent().getClassName());
    }

    @Test
    public void choiceIsNeededAndUnregisterTurnsItOff() throws Exception {
        // Submitting before any status reply or checkbox choice is refused with a snackbar.
        screen.findViewById(R.id.submitButton).performClick();
        assertEquals(screen.getString(R.string.fingerprint_select_radio_message), snackbar(screen));

        // True is written first so that the check below shows that unregistering actively cleared
        // the flag.
        fingerPref().edit().putBoolean("FINGER_SCANNER", true).commit();
        screen.handleResponse(reply("biometric_status", "1", "Registered"));
        screen.findViewById(R.id.disableCheckBox).performClick();
        screen.findViewById(R.id.submitButton).performClick();
        Phone.press(R.id.components_confirmation_ok);
        assertTrue(Phone.requestSent());

        screen.handleResponse(reply("unregister_biometric", "1", "Fingerprint login off"));
        Phone.idle();
        // The default here is true, so a missing key would fail this assertion too. Only an
        // explicit false written by the unregister path passes.
        assertFalse(fingerPref().getBoolean("FINGER_SCANNER", true));
        Intent next = Phone.next(screen);
        assertEquals(Success.class.getName(), next.getComponent().getClassName());
        assertEquals("FingerAuthentication", Phone.successModel(next).activityName);
    }
}
