/*
 * Exercises the password login screen: its input checks, the login request, and where the login
 * reply sends the user. Each test opens Login the way the splash screen does, with a notification
 * id and an action string; a notification id of 1 changes where a successful login goes. The
 * customer JSON fed into the reply carries flags (loginExpiryDays, security-question flags,
 * isTpinSet) that choose the next screen. A successful login stores the token and customer id in
 * AppConstants and the first name in shared preferences.
 */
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

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.ChangePassword;
import app.imps.activities.Dashboard;
import app.imps.activities.GenerateTpin;
import app.imps.activities.Login;
import app.imps.activities.NotificationHistory;
import app.imps.activities.SetSecurityAnswers;
import models.AppConstants;

/** Log in with user id and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Login login;

    @Before
    public void setUp() throws Exception {
        Phone.ready();
        // Notification id 0 is the ordinary start; only id 1 is shown to redirect, in
        // loginReplyRoutesToWhatIsPending.
        login = open(0);
    }

    /** Login as Splash starts it. */
    private static Login open(int notificationId) {
        // The extras follow what the splash screen passes; the tests vary only the notification
        // id.
        return Phone.open(Login.class, new Intent(RuntimeEnvironment.getApplication(), Login.class)
                .putExtra("notificationId", notificationId).putExtra("notify", "app.imps.examplebank.customnotification"));
    }

    /**
     * Empty strings are passed on purpose to hit each required-field check.
     */
    private void type(String userId, String password) {
        ((EditText) login.findViewById(R.id.edit_user_id)).setText(userId);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
    }

    @Test
    public void signInSendsTheLoginAndItsReplyOpensDashboard() throws Exception {
        type("100234", "Secret@12");
        // Holding requests keeps the click from being sent, so its parameters can be read first;
        // Phone.runRequests then releases them.
        Phone.hold();
        login.findViewById(R.id.btn_login).performClick();
        Object password = Phone.sentParams().get(login.getString(R.string.key_password));
        // The check is only that a value is present and differs from the typed text, not that any
        // particular encoding is used.
        assertTrue("the password goes encrypted: " + password, password != null && !"Secret@12".equals(password));
        assertTrue(Phone.sentParams().get("customerIdEncy") != null);
        String url = Phone.sent(Phone::runRequests);
        assertTrue(url, url.endsWith("path_login"));

        // The default customer from Phone.customer() gives the token tok-1 and customer id 100234
        // asserted below.
        login.handleResponse(Phone.login(Phone.customer()));
        assertEquals(Dashboard.class.getName(), Phone.screen(Phone.next(login)));
        assertEquals("tok-1", AppConstants.token);
        assertEquals("100234", AppConstants.customerId);
        // The first word of the name is kept: later starts go to MPIN login.
        assertEquals("Asha", Phone.prefs("CustNameSharedPref").getString("custName", "NA"));
    }

    @Test
    public void emptyFieldsAndFailedRepliesStopTheLogin() throws Exception {
        type("", "Secret@12");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.enter_user_id), Phone.snackbar(login));

        type("100234", "");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.enter_login_password), Phone.snackbar(login));

        // A "0" reply shows its message in a dialog and clears both fields, so the typed values
        // are gone.
        type("100234", "Wrong@123");
        login.handleResponse(Phone.reply("login", "0", "Invalid user id or password"));
        assertEquals("Invalid user id or password", Phone.dialogMessage());
        assertEquals("", ((EditText) login.findViewById(R.id.edit_user_id)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.edit_password)).getText().toString());

        // A "-1" reply carrying the network error shows the dialog but starts no screen, so next
        // is null.
        login.handleResponse(Phone.reply("login", "-1", Phone.NETWORK_ERROR));
        assertEquals(Phone.NETWORK_ERROR, Phone.dialogMessage());
        assertEquals(null, Phone.next(login));
    }

    @Test
    public void loginReplyRoutesToWhatIsPending() throws Exception {
        // loginExpiryDays 0 sends the user to ChangePassword as a first-time change, marked by the
        // extra "1".
        login.handleResponse(Phone.login(Phone.customer().put("loginExpiryDays", 0)));
        Intent next = Phone.next(login);
        assertEquals(ChangePassword.class.getName(), Phone.screen(next));
        assertEquals("1", next.getStringExtra("isFirstTimeChangeLogin"));

        // Both flags are set: questions not yet answered, and the feature enabled.
        login.handleResponse(Phone.login(Phone.customer().put("isSecurityQuestionsAnswered", false)
                .put("securityQuestionsAnsweredEnabled", true)));
        assertEquals(SetSecurityAnswers.class.getName(), Phone.screen(Phone.next(login)));

        login.handleResponse(Phone.login(Phone.customer().put("isTpinSet", false)));
        assertEquals(GenerateTpin.class.getName(), Phone.screen(Phone.next(login)));

        // A launch from the notification with id 1 opens the notification history instead.
        login = open(1);
        login.handleResponse(Phone.login(Phone.customer()));
        next = Phone.next(login);
        assertEquals(NotificationHistory.class.getName(), Phone.screen(next));
        // The session token is handed to the notification history as its Authorization extra.
        assertEquals("tok-1", next.getStringExtra("Authorization"));
    }
}
