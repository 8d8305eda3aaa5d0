package app.imps.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.imps.R;
import app.imps.activities.ChangePassword;
import app.imps.activities.Dashboard;
import app.imps.activities.GenerateTpin;
import app.imps.activities.Login;
import app.imps.activities.NotificationHistory;
import app.imps.activities.SetSecurityAnswers;
import models.AppConstants;

/** J1: log in with user id and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Login login;

    @Before
    public void setUp() throws Exception {
        Flow.phone();
        login = open(0);
    }

    /** Login as Splash starts it. */
    private static Login open(int notificationId) {
        return Flow.open(Login.class, new Intent(RuntimeEnvironment.getApplication(), Login.class)
                .putExtra("notificationId", notificationId).putExtra("notify", "app.imps.examplebank.customnotification"));
    }

    private void type(String userId, String password) {
        ((EditText) login.findViewById(R.id.edit_user_id)).setText(userId);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
    }

    @Test
    public void signInSendsTheLoginAndItsReplyOpensDashboard() throws Exception {
        type("100234", "Secret@12");
        String url = Flow.sent(() -> login.findViewById(R.id.btn_login).performClick());
        assertTrue(url, url.endsWith("path_login"));

        login.handleResponse(Flow.login(Flow.customer()));
        assertEquals(Dashboard.class.getName(), Flow.screen(Flow.next(login)));
        assertEquals("tok-1", AppConstants.token);
        assertEquals("100234", AppConstants.customerId);
        // The first word of the name is kept: later starts go to MPIN login.
        assertEquals("Asha", Flow.prefs("CustNameSharedPref").getString("custName", "NA"));
    }

    @Test
    public void emptyFieldsAndFailedRepliesStopTheLogin() throws Exception {
        type("", "Secret@12");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.enter_user_id), Flow.snackbar(login));

        type("100234", "");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.enter_login_password), Flow.snackbar(login));

        type("100234", "Wrong@123");
        login.handleResponse(Flow.reply("login", "0", "Invalid user id or password"));
        assertEquals("Invalid user id or password", Flow.dialogMessage());
        assertEquals("", ((EditText) login.findViewById(R.id.edit_user_id)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.edit_password)).getText().toString());

        login.handleResponse(Flow.reply("login", "-1", Flow.NETWORK_ERROR));
        assertEquals(Flow.NETWORK_ERROR, Flow.dialogMessage());
        assertEquals(null, Flow.next(login));
    }

    @Test
    public void loginReplyRoutesToWhatIsPending() throws Exception {
        login.handleResponse(Flow.login(Flow.customer().put("loginExpiryDays", 0)));
        Intent next = Flow.next(login);
        assertEquals(ChangePassword.class.getName(), Flow.screen(next));
        assertEquals("1", next.getStringExtra("isFirstTimeChangeLogin"));

        login.handleResponse(Flow.login(Flow.customer().put("isSecurityQuestionsAnswered", false)
                .put("securityQuestionsAnsweredEnabled", true)));
        assertEquals(SetSecurityAnswers.class.getName(), Flow.screen(Flow.next(login)));

        login.handleResponse(Flow.login(Flow.customer().put("isTpinSet", false)));
        assertEquals(GenerateTpin.class.getName(), Flow.screen(Flow.next(login)));

        // A launch from the notification with id 1 opens the notification history instead.
        login = open(1);
        login.handleResponse(Flow.login(Flow.customer()));
        next = Flow.next(login);
        assertEquals(NotificationHistory.class.getName(), Flow.screen(next));
        assertEquals("tok-1", next.getStringExtra("Authorization"));
    }
}
