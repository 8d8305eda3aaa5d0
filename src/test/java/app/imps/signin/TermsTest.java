/*
 * Signs in a customer whose record has not agreed to the terms, then drives the terms dialog that
 * the login raises. setUp runs before each test, so each test starts from a fresh Phone and a new
 * Login. The tests find the dialog by its link view, press its buttons and check the intent or
 * request that each button produces.
 */
package app.imps.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.Dashboard;
import app.imps.activities.Login;

/** Accept the terms and conditions after a login that has not agreed to them yet. */
@RunWith(RobolectricTestRunner.class)
public class TermsTest {
    private Login login;

    @Before
    public void setUp() throws Exception {
        Phone.ready();
        // The customer record carries tcAgreed as 0, which is the case where both tests expect the
        // terms dialog to be showing.
        login = Phone.logIn(Phone.customer().put("tcAgreed", 0));
    }

    @Test
    public void termsShowTheirLinkAndAcceptingOpensDashboard() throws Exception {
        Dialog terms = Phone.dialogWith(R.id.tv_terms_link);
        TextView link = terms.findViewById(R.id.tv_terms_link);
        assertEquals("https://bank.example/terms.html", link.getText().toString());
        link.performClick();
        // Clicking the link starts an activity from the login screen. The intent must be a plain
        // view action on the same address, so the page is handed to whatever opens web links.
        Intent page = Phone.next(login);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://bank.example/terms.html", page.getDataString());

        // "Yes" records the agreement with the server...
        String url = Phone.sent(() -> terms.findViewById(R.id.confirm).performClick());
        assertTrue(url, url.endsWith("path_accept_terms"));
        // ...and its reply goes on as the login would have.
        login.handleResponse(Phone.reply("insert_tc", "1", "Success"));
        assertEquals(Dashboard.class.getName(), Phone.screen(Phone.next(login)));
    }

    @Test
    public void decliningLogsOut() {
        Dialog terms = Phone.dialogWith(R.id.tv_terms_link);
        terms.findViewById(R.id.cancel).performClick();
        // Declining does not log out at once. It first shows a confirmation message taken from the
        // app's resources, and only pressing confirm in that second dialog sends the logout
        // request.
        assertEquals(login.getString(2131821180), Phone.dialogMessage());
        String url = Phone.sent(() -> Phone.press(R.id.confirm));
        assertTrue(url, url.endsWith("path_logout"));
    }
}
