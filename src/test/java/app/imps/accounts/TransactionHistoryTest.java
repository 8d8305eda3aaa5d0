/*
 * Pages through an account's IMPS history and opens one transfer's detail. A history reply fills
 * the list, where credit and debit pick the Cr or Dr suffix and the response code picks the
 * success or failure status, and total_pages drives the page label and the previous and next
 * buttons. Tapping a row starts SuccessList, which fetches the transfer's detail and lists it
 * field by field. The search test filters the shown page by reference.
 */
package app.imps.accounts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.SuccessList;
import app.imps.activities.TransactionHistory;

/** The IMPS history of an account, page by page, and the detail of one transfer. */
@RunWith(RobolectricTestRunner.class)
public class TransactionHistoryTest {

    /**
     * Response code "1" shows as success and "0" as failure, CREDIT or DEBIT picks the Cr or Dr
     * suffix, and bankTransaction is "BT" plus the reference, which the search test reads back.
     */
    static JSONObject transfer(String reference, String direction, String code) throws Exception {
        return new JSONObject().put("reference", reference).put("impsTransaction", direction).put("amount", "100")
                .put("transactionTimeStr", "02-05-2024 09:30").put("bankTransaction", "BT" + reference)
                .put("responseCode", code).put("createdDate", "2024-05-02 09:30:00").put("account", "001100000001")
                .put("isInternal", 0);
    }

    @Test
    public void historyPagesAndTransferDetail() throws Exception {
        Phone.hold();
        TransactionHistory history = Phone.open(TransactionHistory.class, new Intent(Phone.signIn(), TransactionHistory.class));
        assertEquals(1, Phone.held.size());
        // total_pages 2 yields the "Page 1 / 2" label and allows moving on to page 2.
        history.handleResponse(Phone.reply("imps_history", "1", "Success",
                new JSONArray().put(transfer("R1", "CREDIT", "1")).put(transfer("R2", "DEBIT", "0")))
                .put("total_pages", 2).put("total_size", 12));

        assertEquals(2, history.recyclerView.getAdapter().getItemCount());
        assertEquals("\u20b9 100 Cr", Phone.rowText(history.recyclerView, 0, R.id.amount));
        assertEquals(history.getString(R.string.success), Phone.rowText(history.recyclerView, 0, R.id.transactionStatus));
        assertEquals("\u20b9 100 Dr", Phone.rowText(history.recyclerView, 1, R.id.amount));
        assertEquals(history.getString(R.string.failure), Phone.rowText(history.recyclerView, 1, R.id.transactionStatus));
        assertEquals("Page 1 / 2", history.pageLabel.getText().toString());
        // On the first page the previous button is hidden as INVISIBLE.
        assertEquals(View.INVISIBLE, history.previousButton.getVisibility());

        // Next moves the label to page 2 and requests that page, so two requests are now held.
        history.nextButton.performClick();
        assertEquals("Page 2 / 2", history.pageLabel.getText().toString());
        assertEquals(2, Phone.held.size());

        history.recyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.container).performClick();
        Intent next = shadowOf(history).getNextStartedActivity();
        assertEquals(SuccessList.class.getName(), next.getComponent().getClassName());
        // The "activity" extra tells SuccessList which screen started it.
        assertEquals("TransactionHistory", next.getStringExtra("activity"));

        SuccessList detail = Phone.open(SuccessList.class, next);
        // The detail screen sends one request as it opens, the detail fetch.
        assertEquals(1, Phone.held.size());
        JSONObject imps = transfer("R1", "CREDIT", "1");
        // The transfer itself is nested as a JSON string under impsHistory, beside the beneficiary
        // fields.
        detail.handleResponse(Phone.reply("imps_details", "1", "Success", new JSONArray().put(new JSONObject()
                .put("impsHistory", imps.toString()).put("beneficiaryAccount", "002200000009")
                .put("beneficiaryBank", "River Bank").put("beneficiaryIfsc", "RIVR0000001"))));
        assertEquals(detail.getString(R.string.success), detail.statusText.getText().toString());
        // The detail lists ten rows: position 5 holds the amount in decimal form ("100" becomes
        // "100.0") and position 9 holds the beneficiary IFSC.
        assertEquals(10, detail.recyclerView.getAdapter().getItemCount());
        assertEquals("100.0", detail.values.get(5));
        assertEquals("RIVR0000001", detail.values.get(9));
    }

    @Test
    public void numberSearchFiltersTheShownPage() throws Exception {
        Phone.hold();
        TransactionHistory history = Phone.open(TransactionHistory.class, new Intent(Phone.signIn(), TransactionHistory.class));
        history.handleResponse(Phone.reply("imps_history", "1", "Success",
                new JSONArray().put(transfer("41", "CREDIT", "1")).put(transfer("52", "DEBIT", "1")))
                .put("total_pages", 1).put("total_size", 2));
        SearchView search = (SearchView) history.toolbar.getMenu().findItem(R.id.transactions_search).getActionView();
        // Searching for "52" leaves only the transfer with reference 52, recognised by its
        // description BT52.
        search.setQuery("52", false);
        assertEquals(1, history.recyclerView.getAdapter().getItemCount());
        assertEquals("BT52", Phone.rowText(history.recyclerView, 0, R.id.transactionDescription));
    }
}
