package app.imps.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import app.imps.R;
import app.imps.activities.ChangePassword;
import app.imps.activities.Dashboard;
import app.imps.activities.Login;
import app.imps.activities.MpinLogin;
import models.AppConstants;

/** J13: log out, and the session ending on a network or session error. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    private Dashboard dashboard;

    @Before
    public void setUp() throws Exception {
        Flow.phone();
        Login login = Flow.signIn(Flow.customer());
        Intent next = Flow.next(login);
        // The dashboard's account request is held: no reply reaches it in these tests.
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        dashboard = Flow.open(Dashboard.class, next);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void backOffersLogoutAndItsReplyReturnsToMpinLogin() throws Exception {
        dashboard.onBackPressed();
        assertEquals(dashboard.getString(R.string.do_you_want_to_exit), Flow.dialogMessage());
        String url = Flow.sent(() -> Flow.press(R.id.confirm));
        assertTrue(url, url.endsWith("path_logout"));

        dashboard.handleResponse(Flow.reply("logout", "1", "Logged out"));
        Intent next = Flow.next(dashboard);
        assertEquals(MpinLogin.class.getName(), Flow.screen(next));
        assertEquals("Asha", next.getStringExtra("custName"));
        assertEquals(1, next.getIntExtra("isLoggedOut", 0));
    }

    @Test
    public void networkErrorsEndTheSession() throws Exception {
        dashboard.handleResponse(Flow.reply("active_account_list", "-1", Flow.NETWORK_ERROR));
        assertEquals(MpinLogin.class.getName(), Flow.screen(Flow.next(dashboard)));

        // Elsewhere the error dialog's OK clears the session before the login screen.
        Flow.prefs("SetUtilities").edit().putString("obj", "{}").commit();
        ChangePassword screen = Flow.open(ChangePassword.class, null);
        assertEquals(Flow.NETWORK_ERROR, Flow.dialogMessage());
        Flow.press(R.id.confirm);
        assertEquals("", AppConstants.token);
        assertEquals(false, Flow.prefs("SetUtilities").contains("obj"));
        assertEquals(MpinLogin.class.getName(), Flow.screen(Flow.next(screen)));
    }
}
