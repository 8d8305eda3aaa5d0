/*
 * Starts each test from a signed-in Dashboard and checks two ways the session ends. In the first,
 * the back button opens an exit dialog; its confirm sends a logout, and the reply returns to MPIN
 * login. In the second, a network-error reply on the dashboard goes straight to MPIN login, while
 * on another screen the error dialog's OK first clears the token and the SetUtilities preference.
 */
package app.imps.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.ChangePassword;
import app.imps.activities.Dashboard;
import app.imps.activities.MpinLogin;
import models.AppConstants;

/** Log out, and the session ending on a network or session error. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    private Dashboard dashboard;

    @Before
    public void setUp() throws Exception {
        dashboard = Phone.signIn();
    }

    @Test
    public void backOffersLogoutAndItsReplyReturnsToMpinLogin() throws Exception {
        dashboard.onBackPressed();
        assertEquals(dashboard.getString(R.string.do_you_want_to_exit), Phone.dialogMessage());
        // The logout request goes out from the confirm click on the exit dialog, not from the back
        // press itself.
        String url = Phone.sent(() -> Phone.press(R.id.confirm));
        assertTrue(url, url.endsWith("path_logout"));

        dashboard.handleResponse(Phone.reply("logout", "1", "Logged out"));
        Intent next = Phone.next(dashboard);
        assertEquals(MpinLogin.class.getName(), Phone.screen(next));
        // The name and isLoggedOut 1 passed here are what let MpinLogin show its logged-out
        // snackbar, as MpinLoginTest checks.
        assertEquals("Asha", next.getStringExtra("custName"));
        assertEquals(1, next.getIntExtra("isLoggedOut", 0));
    }

    @Test
    public void networkErrorsEndTheSession() throws Exception {
        // On the dashboard a "-1" reply moves straight to MPIN login, with no dialog to dismiss.
        dashboard.handleResponse(Phone.reply("active_account_list", "-1", Phone.NETWORK_ERROR));
        assertEquals(MpinLogin.class.getName(), Phone.screen(Phone.next(dashboard)));

        // Elsewhere the error dialog's OK clears the session before the login screen.
        Phone.prefs("SetUtilities").edit().putString("obj", "{}").commit();
        // Opened with no intent, ChangePassword is expected to show the network error dialog at
        // once.
        ChangePassword screen = Phone.open(ChangePassword.class, null);
        assertEquals(Phone.NETWORK_ERROR, Phone.dialogMessage());
        Phone.press(R.id.confirm);
        assertEquals("", AppConstants.token);
        assertEquals(false, Phone.prefs("SetUtilities").contains("obj"));
        assertEquals(MpinLogin.class.getName(), Phone.screen(Phone.next(screen)));
    }
}
