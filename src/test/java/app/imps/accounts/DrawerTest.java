/*
 * Chooses each side-drawer row on a signed-in dashboard and records which activity each one
 * starts. The dashboard row is checked first and starts nothing. The thirteen other rows are
 * walked in menu order, and the started class names must match the expected list in the same
 * order, with the drawer closed at the end.
 */
package app.imps.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import androidx.core.view.GravityCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.AccountSettings;
import app.imps.activities.AccountsSummary;
import app.imps.activities.BeneficiaryOptions;
import app.imps.activities.BillsOptions;
import app.imps.activities.ChequeServices;
import app.imps.activities.ComplaintFeedbackOptions;
import app.imps.activities.CustomerInformation;
import app.imps.activities.Dashboard;
import app.imps.activities.Epassbook;
import app.imps.activities.EstatementSubscription;
import app.imps.activities.FixedDeposit;
import app.imps.activities.MiniStatement;
import app.imps.activities.PositivePayDashboard;
import app.imps.activities.TransferOptions;

/** The side drawer: each row opens its screen; the row of the screen on show only closes the drawer. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        Dashboard dashboard = Phone.signIn();
        // Phone.drawer gives the intent that choosing the row started, here null because the
        // dashboard is already on show.
        assertNull("the Dashboard row opens nothing on the Dashboard", Phone.drawer(dashboard, R.id.nav_dashboard));
        assertFalse(dashboard.drawerLayout.isDrawerOpen(GravityCompat.START));

        // The order of this array must match the expected class list below entry for entry, since
        // the two lists are compared as a whole.
        int[] rows = {R.id.nav_customer_information, R.id.nav_accounts_summary, R.id.nav_mini_statement,
                R.id.nav_passbook, R.id.nav_estatement, R.id.nav_cheque_services, R.id.nav_fixed_deposit,
                R.id.nav_beneficiaries, R.id.nav_transfers, R.id.nav_bills, R.id.nav_positive_pay,
                R.id.nav_account_settings, R.id.nav_complaints};
        List<String> opened = new ArrayList<>();
        for (int row : rows) {
            // Each started intent becomes a class name, so it can be compared with the getName
            // strings below.
            opened.add(Phone.screen(Phone.drawer(dashboard, row)));
        }
        assertEquals(Arrays.asList(CustomerInformation.class.getName(), AccountsSummary.class.getName(),
                MiniStatement.class.getName(), Epassbook.class.getName(), EstatementSubscription.class.getName(),
                ChequeServices.class.getName(), FixedDeposit.class.getName(), BeneficiaryOptions.class.getName(),
                TransferOptions.class.getName(), BillsOptions.class.getName(), PositivePayDashboard.class.getName(),
                AccountSettings.class.getName(), ComplaintFeedbackOptions.class.getName()), opened);
        // After all thirteen rows the drawer is closed.
        assertFalse(dashboard.drawerLayout.isDrawerOpen(GravityCompat.START));
    }
}
