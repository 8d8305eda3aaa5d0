/*
 * Checks the first-run privacy policy dialog on Login. The accepted flag lives in the
 * setPrivacyPolicyAccepted preferences, which setUp clears so each run starts unaccepted. Cancel
 * closes the dialog and leaves the flag false, so the next Login shows it again. Confirm sets the
 * flag, after which Login no longer shows the dialog on its own but still shows it when the link
 * under the form is clicked.
 */
package app.imps.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.Login;

/** Accept the privacy policy on the first run. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {
    @Before
    public void setUp() throws Exception {
        Phone.ready();
        // Clearing the whole file makes accepted() fall back to its default of false.
        Phone.prefs("setPrivacyPolicyAccepted").edit().clear().commit();
    }

    private static boolean accepted() {
        return Phone.prefs("setPrivacyPolicyAccepted").getBoolean("setPrivacyPolicyAccepted", false);
    }

    @Test
    public void policyShowsUntilAccepted() {
        Login login = Phone.open(Login.class, null);
        // dialogWith looks up a shown dialog that holds the policy web view; a null result means
        // none is shown, as the later asserts rely on.
        Dialog policy = Phone.dialogWith(R.id.web_view_policy);
        WebView page = policy.findViewById(R.id.web_view_policy);
        assertEquals("https://mobilebanking.bank.example:11420/docs/Ppolicy.html", shadowOf(page).getLastLoadedUrl());

        // Closing it without accepting leaves it due on the next start.
        policy.findViewById(R.id.cancel).performClick();
        assertFalse(policy.isShowing());
        assertFalse(accepted());

        Phone.open(Login.class, null);
        policy = Phone.dialogWith(R.id.web_view_policy);
        policy.findViewById(R.id.confirm).performClick();
        assertFalse(policy.isShowing());
        assertTrue(accepted());

        // Earlier dialogs are forgotten here, so the next lookup can only find one that the new
        // Login shows.
        ShadowDialog.reset();
        login = Phone.open(Login.class, null);
        assertEquals(null, Phone.dialogWith(R.id.web_view_policy));
        // The link under the login form shows it again.
        login.findViewById(R.id.tv_privacy_policy).performClick();
        assertTrue(Phone.dialogWith(R.id.web_view_policy) != null);
    }
}
