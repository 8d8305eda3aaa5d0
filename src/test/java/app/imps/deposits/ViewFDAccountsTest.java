/*
 * Opens the FD-accounts list from the drawer's fixed-deposit row and captures the request sent on
 * opening. Replies are handed to handleResponse. A "1" reply shows the recycler with one row for
 * each deposit. The options-menu SearchView then narrows that list as its query changes. A "0"
 * reply shows the empty view when results is empty, and the server's message when results has
 * entries.
 */
package app.imps.deposits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.ViewFDAccounts;

/** View FD accounts. */
@RunWith(RobolectricTestRunner.class)
public class ViewFDAccountsTest {
    private ViewFDAccounts screen;
    private String asked;

    @Before
    public void setUp() throws Exception {
        // Position 1 of the fixed-deposit drawer list leads to this screen, where position 0 leads
        // to booking.
        Intent deposits = Phone.drawerOption(Phone.signIn(), R.id.nav_fixed_deposit, R.id.recyclerView, 1);
        asked = Phone.sent(() -> screen = Phone.open(ViewFDAccounts.class, deposits));
    }

    /** The deposits are fetched on opening and listed; the search keeps those whose amount's whole part holds the digits. */
    @Test
    public void listsDepositsAndSearchesByAmount() throws Exception {
        assertTrue(asked, asked.endsWith("view_fd_accounts_service?"));
        // Until a reply is handed in, the opened screen shows the dialog message held in
        // Phone.NETWORK_ERROR.
        assertEquals(Phone.NETWORK_ERROR, Phone.dialogMessage());
        screen.handleResponse(new JSONObject("{response_code:'1',results:["
                + "{accountNo:'FD0099',accountStatus:'Active',accountOpenDate:'2024-03-08',maturityAmount:11500.0,"
                + "tdAmount:10000,maturityDate:'2026-03-08',printRate:7.0},"
                + "{accountNo:'FD0100',accountStatus:'Active',accountOpenDate:'2024-04-01',maturityAmount:2680.5,"
                + "tdAmount:2500,maturityDate:'2025-04-01',printRate:6.5}]}"));
        assertEquals(View.VISIBLE, screen.recyclerView.getVisibility());
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());
        String first = Phone.rowTexts(screen.recyclerView, 0);
        // tdAmount 10000 is shown as "10000.0" after the rupee sign, and printRate 7.0 is shown as
        // "7.0 %".
        assertTrue(first, first.contains("A/C - FD0099|") && first.contains(screen.getString(R.string.rupee) + " 10000.0|")
                && first.contains("2026-03-08|") && first.contains("7.0 %|"));

        SearchView search = (SearchView) shadowOf(screen).getOptionsMenu().findItem(R.id.search_account_list).getActionView();
        // Only FD0100's deposit of 2500 contains "25"; FD0099's 10000 and 11500 do not, so one row
        // remains right after the query is set, with no submit.
        search.setQuery("25", false);
        assertEquals(1, screen.recyclerView.getAdapter().getItemCount());
        assertTrue(Phone.rowTexts(screen.recyclerView, 0).contains("A/C - FD0100|"));
    }

    /** A "0" reply with no rows shows the empty view; with rows it shows the server's message. */
    @Test
    public void failureReplies() throws Exception {
        // With code "0" and an empty results array, the empty view replaces the list.
        screen.handleResponse(new JSONObject("{response_code:'0',response_message:'None',results:[]}"));
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
        assertEquals(View.GONE, screen.recyclerView.getVisibility());
        // The same code with one object in results takes the other branch and shows the
        // response_message dialog instead.
        screen.handleResponse(new JSONObject("{response_code:'0',response_message:'Service closed',results:[{}]}"));
        assertEquals("Service closed", Phone.dialogMessage());
    }
}
