/*
 * Robolectric tests of fingerprint login from the MPIN screen, which is opened through
 * MpinLoginTest.open. The first test checks the fingerprint button's dialog before and after the
 * FINGER_SCANNER preference, detected hardware and a secure keyguard are set. The second calls the
 * scan callback directly and captures the login request it sends.
 */
package app.imps.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.MpinLogin;
import y0.FingerprintAuthCallback;

/** J2b: log in with the fingerprint, from the MPIN screen. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintLoginTest {
    @Before
    public void setUp() throws Exception {
        Phone.ready();
        Phone.prefs("CustNameSharedPref").edit().putString("custName", "Asha").commit();
    }

    @Test
    public void fingerprintButtonPromptsOnlyWhenTurnedOn() {
        MpinLogin mpin = MpinLoginTest.open(null);
        mpin.findViewById(R.id.btn_fingerprint).performClick();
        assertEquals(mpin.getString(R.string.fingerprint_not_enabled), Phone.dialogMessage());

        // The preference, the hardware and the secure keyguard are all set before a fresh
        // MpinLogin is opened, and the first screen is not reused.
        Phone.prefs("FINGER_SCANNER").edit().putBoolean("FINGER_SCANNER", true).commit();
        Context app = RuntimeEnvironment.getApplication();
        ((ShadowFingerprintManager) Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE))).setIsHardwareDetected(true);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        MpinLogin turnedOn = MpinLoginTest.open(null);
        turnedOn.findViewById(R.id.btn_fingerprint).performClick();
        assertEquals(turnedOn.getString(R.string.fingerprint_dialog_message), Phone.dialogMessage());
    }

    /**
     * The keystore key the scan needs can't be made under Robolectric (no AndroidKeyStore), so the
     * scan's callback is handed its result here, as the fingerprint service would hand it.
     */
    @Test
    public void recognisedPrintSendsTheMpinLogin() {
        MpinLogin mpin = MpinLoginTest.open(null);
        // The callback gets the screen through its activity field before success is reported, and
        // the null argument is the authentication result, which this path is expected not to need.
        FingerprintAuthCallback scan = new FingerprintAuthCallback();
        scan.activity = mpin;
        String url = Phone.sent(() -> scan.onAuthenticationSucceeded(null));
        // A recognised print sends the same MPIN login request, ending in path_mpin_login.
        assertTrue(url, url.endsWith("path_mpin_login"));
    }
}
