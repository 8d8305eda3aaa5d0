/*
 * Signs in through Phone and checks what the dashboard makes of the account-list reply. One
 * dashboard account shows as a single card and several show as a list. Only enabled accounts land
 * in AppConstants.accountNumbers, and the grid opens the summary. Other tests check the
 * password-expiry banner and that a sign-in with no usable accounts empties the AppConstants
 * lists. Those lists are static, so they outlive one sign-in within a run.
 */
package app.imps.accounts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.AccountsSummary;
import app.imps.activities.Dashboard;
import app.imps.activities.MpinLogin;
import models.AppConstants;

/** The dashboard shows the accounts of the account-list reply and opens the screens of its grid. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void accountListShowsTheDashboardAccountAndGridOpensSummary() throws Exception {
        Phone.hold();
        Dashboard dashboard = Phone.signIn();

        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.single_account_card).getVisibility());
        // The dashboard shows the balance with a rupee sign and a space, unlike the summary
        // screen's rows.
        assertEquals("\u20b9 5000.00", ((TextView) dashboard.findViewById(R.id.balance_text)).getText().toString());
        assertEquals("001100000001", ((TextView) dashboard.findViewById(R.id.number_text)).getText().toString());
        // Only enabled accounts are kept for the other screens.
        assertEquals(Arrays.asList("001100000001", "001100000002"), AppConstants.accountNumbers);
        assertEquals(View.GONE, dashboard.findViewById(R.id.expiry_card).getVisibility());

        // Several dashboard accounts show as a list of cards instead.
        JSONArray two = Phone.accounts();
        // Marking the second account for the dashboard as well gives two dashboard accounts, which
        // switches from the single card to the list.
        two.getJSONObject(1).put("displayDashboard", "1");
        dashboard.handleResponse(Phone.reply("active_account_list", "1", "Success", two));
        assertEquals(View.GONE, dashboard.singleAccountCard.getVisibility());
        assertEquals(2, dashboard.recyclerView.getAdapter().getItemCount());
        assertEquals("\u20b9 5000.00", Phone.rowText(dashboard.recyclerView, 0, R.id.balance));
        assertEquals("001100000001", Phone.rowText(dashboard.recyclerView, 0, R.id.text_card_amount));

        // getView builds grid cell 0 on demand, and clicking its child view is what a tap on the
        // first cell does.
        dashboard.gridAdapter.getView(0, null, dashboard.gridView).findViewById(R.id.child).performClick();
        assertEquals(AccountsSummary.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expiryBannerAndLostSession() throws Exception {
        Phone.hold();
        // A loginExpiryDays of 10 puts the expiry ten days from today, so the expected text is
        // today plus 10 days in dd-MM-yyyy form.
        Dashboard dashboard = Phone.signIn(Phone.customer().put("loginExpiryDays", 10));
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.DAY_OF_YEAR, 10);
        assertEquals(View.VISIBLE, dashboard.expiryCard.getVisibility());
        assertEquals("Your Password will be expired on " + new SimpleDateFormat("dd-MM-yyyy").format(expiry.getTime()),
                dashboard.expiryText.getText().toString());

        // A "-1" reply (no server, or the session gone) sends the saved customer back to MPIN login.
        Phone.runRequests();
        assertEquals(MpinLogin.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextSignInWithoutUsableAccountsLeavesNoneOfTheLast() throws Exception {
        Phone.signIn();
        // The second sign-in's list holds only the third account, which adds nothing to the three
        // lists. All three come out empty instead of keeping the first sign-in's entries.
        Phone.signIn(Phone.customer(), new JSONArray().put(Phone.accounts().getJSONObject(2)));
        assertEquals(0, AppConstants.accountNumbers.size());
        assertEquals(0, AppConstants.transferAccounts.size());
        assertEquals(0, AppConstants.impsAccounts.size());
    }
}
