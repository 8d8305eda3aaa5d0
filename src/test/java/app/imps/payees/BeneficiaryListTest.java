/*
 * Signs in and opens the beneficiary list, capturing the list request sent on opening.
 * listOtherBankPayees picks filter entry 2 and hands in Phone.beneficiaries(), which leaves one
 * row. The row can be deactivated either by a left swipe through ShowcaseConfig or by its delete
 * button. Both ask for confirmation before the deactivate request is sent, and the row is dropped
 * from the adapter at once. The edit button also asks for confirmation, then starts
 * BeneficiaryModify with that payee.
 */
package app.imps.payees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.BeneficiaryList;
import app.imps.activities.BeneficiaryModify;
import app.payload.BeneficiaryInfo;
import callbacks.ShowcaseConfig;

/** The beneficiary list, filtered by type, and deactivating one by a swipe. */
@RunWith(RobolectricTestRunner.class)
public class BeneficiaryListTest {

    private BeneficiaryList screen;
    private String listUrl;

    @Before
    public void setUp() throws Exception {
        Phone.signIn();
        // The screen is passed no intent, and the request it sends on creation is kept in listUrl.
        listUrl = Phone.sent(() -> screen = Phone.open(BeneficiaryList.class, null));
    }

    /**
     * The filter is chosen before the reply arrives, so the reply is listed already filtered; one
     * row of Phone.beneficiaries() passes filter entry 2.
     */
    private RecyclerView listOtherBankPayees() throws Exception {
        screen.filterSpinner.setSelection(2);
        Phone.idle();
        screen.handleResponse(Phone.reply("account_beneficiaries", "1", null, Phone.beneficiaries()));
        Phone.idle();
        return screen.findViewById(R.id.recyclerview);
    }

    @Test
    public void listShowsTheChosenTypeAndASwipeDeactivates() throws Exception {
        assertTrue(listUrl, listUrl.contains("path_beneficiary_list"));
        RecyclerView rows = listOtherBankPayees();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Ravi Kumar", ((TextView) rows.getChildAt(0).findViewById(R.id.beneficiaryName)).getText().toString());

        // ShowcaseConfig built on the screen serves as the swipe callback; the left swipe on row 0
        // only asks for confirmation.
        new ShowcaseConfig(screen).onSwiped(rows.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        assertEquals(screen.getString(R.string.confirm_beneficiary_deactivate), Phone.dialogMessage());
        String url = Phone.sent(() -> Phone.press(R.id.confirm));
        assertTrue(url, url.contains("path_deactivate_beneficiary"));
        // The row is removed as soon as the request is sent, before any reply.
        assertEquals(0, rows.getAdapter().getItemCount());

        // The reply refreshes the list: that request is held until the message has been read.
        Phone.hold();
        screen.handleResponse(Phone.reply("deactivate_beneficiary", "1", "done"));
        assertEquals(screen.getString(R.string.beneficiary_deactivated), Phone.dialogMessage());
        // runRequests releases the held refresh, whose request is the list path again.
        url = Phone.sent(Phone::runRequests);
        assertTrue(url, url.contains("path_beneficiary_list"));
    }

    @Test
    public void deleteButtonAsksToDeactivateThatPayee() throws Exception {
        RecyclerView rows = listOtherBankPayees();
        // The delete button takes the same confirmation path as the swipe.
        rows.getChildAt(0).findViewById(R.id.deleteButton).performClick();
        assertEquals(screen.getString(R.string.confirm_beneficiary_deactivate), Phone.dialogMessage());
        String url = Phone.sent(() -> Phone.press(R.id.confirm));
        assertTrue(url, url.contains("path_deactivate_beneficiary"));
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void editOpensTheLimitScreenForThatPayee() throws Exception {
        RecyclerView rows = listOtherBankPayees();
        rows.getChildAt(0).findViewById(R.id.editButton).performClick();
        assertEquals(screen.getString(R.string.confirm_beneficiary_edit), Phone.dialogMessage());
        Phone.press(R.id.confirm);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BeneficiaryModify.class.getName(), next.getComponent().getClassName());
        // The id "7" is the one the filtered payee carries in Phone.beneficiaries().
        assertEquals("7", ((BeneficiaryInfo) next.getSerializableExtra("obj")).id);
    }
}
