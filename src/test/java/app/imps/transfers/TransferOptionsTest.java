/*
 * Robolectric tests of the transfer menu activity. Each test signs in through Bank.signIn, builds
 * TransferOptions through its whole lifecycle, and reads the rows back from the adapter of
 * options_list. The first test checks the rows and their order, then taps the IMPS row and follows
 * the intent it starts. The second test signs in with different flags and gets a different set of
 * rows. The third test feeds account-list replies straight into handleResponse, with no server.
 */
package app.imps.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.TransferIMPS;
import app.imps.activities.TransferOptions;
import app.imps.adapters.StatusListAdapter;
import models.MenuItem3;
import models.AppConstants;

/** The transfer menu lists the rows the session allows and opens the screen of the row tapped. */
@RunWith(RobolectricTestRunner.class)
public class TransferOptionsTest {

    /**
     * Reads the titles from the adapter's items, not from the drawn rows, so rows that are not
     * laid out are counted too. Each item is cast to MenuItem3, so an item of any other type
     * throws ClassCastException.
     */
    private static List<String> titles(TransferOptions menu) {
        RecyclerView list = menu.findViewById(R.id.options_list);
        List<String> titles = new ArrayList<>();
        for (Object row : ((StatusListAdapter) list.getAdapter()).items) {
            titles.add(((MenuItem3) row).title);
        }
        return titles;
    }

    @Test
    public void rowsFollowTheSessionAndTheImpsRowOpensImpsTransfer() throws Exception {
        // The second test changes the last three arguments (false, true, 1) and gets a different
        // menu.
        Bank.signIn(0, false, true, false, 0);
        TransferOptions menu = Robolectric.buildActivity(TransferOptions.class).setup().get();

        // List equality compares position by position, so the IMPS row must be third (index 2).
        // The click below relies on that index.
        assertEquals(List.of(menu.getString(R.string.pps), menu.getString(R.string.wa),
                menu.getString(R.string.fund_transfer_imps), menu.getString(R.string.fund_transfer_neft),
                menu.getString(R.string.trans_history)), titles(menu));

        RecyclerView list = menu.findViewById(R.id.options_list);
        // Checks that child 2 really shows the IMPS title before clicking it, so a reordering
        // fails here instead of opening some other screen.
        assertEquals(menu.getString(R.string.fund_transfer_imps),
                ((TextView) list.getChildAt(2).findViewById(R.id.text_key)).getText().toString());
        // The click is performed on layout_row inside the row, not on the row's root view.
        list.getChildAt(2).findViewById(R.id.layout_row).performClick();
        // If the click started no activity this is null, and the next line throws a
        // NullPointerException.
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(TransferIMPS.class.getName(), next.getComponent().getClassName());
        assertEquals(menu.getString(R.string.imps_header), next.getStringExtra("PAGE_HEADER"));
    }

    @Test
    public void withoutImpsTheMenuOffersNeftRtgsAndChannelSettings() throws Exception {
        Bank.signIn(0, false, false, true, 1);
        TransferOptions menu = Robolectric.buildActivity(TransferOptions.class).setup().get();

        assertEquals(List.of(menu.getString(R.string.pps), menu.getString(R.string.wa),
                menu.getString(R.string.fund_transfer_neft_rtgs), menu.getString(R.string.trans_history),
                menu.getString(R.string.transaction_channel_settings)), titles(menu));
    }

    @Test
    public void backFromAResultRefreshesTheAccounts() throws Exception {
        Bank.signIn(0, false, true, false, 0);
        // Built with the extra "Activity" = "SuccessList"; the assertion below shows that the
        // account list is then requested at start.
        TransferOptions menu = Robolectric.buildActivity(TransferOptions.class,
                new Intent().putExtra("Activity", "SuccessList")).setup().get();
        assertTrue("the account list is requested", !Phone.held.isEmpty());

        // A success reply listing one account, the second from Phone.accounts(), with
        // canPerformImpsTransfer set to "1". That account becomes the first IMPS account,
        // Bank.OTHER_OWN.
        menu.handleResponse(Phone.reply("active_account_list", "1", "", new org.json.JSONArray()
                .put(Phone.accounts().getJSONObject(1).put("canPerformImpsTransfer", "1"))));
        assertEquals(Bank.OTHER_OWN, AppConstants.impsAccounts.get(0).accountNumber);

        // A reply with status "0" and null data: its message text is shown in a dialog.
        menu.handleResponse(Phone.reply("active_account_list", "0", "Accounts unavailable", null));
        assertEquals("Accounts unavailable", Phone.dialogMessage());
    }
}
