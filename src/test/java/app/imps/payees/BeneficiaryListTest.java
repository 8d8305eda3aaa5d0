package app.imps.payees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.imps.R;
import app.imps.activities.BeneficiaryList;
import app.imps.activities.BeneficiaryModify;
import app.payload.BeneficiaryInfo;
import callbacks.ShowcaseConfig;

/** J34: the beneficiary list, filtered by type, and deactivating one by a swipe. */
@RunWith(RobolectricTestRunner.class)
public class BeneficiaryListTest {

    private BeneficiaryList screen;

    @Before
    public void setUp() throws Exception {
        Session.signIn();
        screen = Robolectric.buildActivity(BeneficiaryList.class,
                new Intent(RuntimeEnvironment.getApplication(), BeneficiaryList.class)).setup().get();
        Session.idle();
    }

    private static JSONObject payee(String id, String name, String internal, String self) throws Exception {
        return new JSONObject().put("id", id).put("name", name).put("beneficiaryAccount", "5550" + id)
                .put("bankName", "ABCD BANK").put("ifsc", "ABCD0001234").put("branchName", "FORT")
                .put("txnAmountLimit", "10000").put("txtCountLimit", "5").put("isInternal", internal).put("isSelf", self);
    }

    private RecyclerView listOtherBankPayees() throws Exception {
        screen.filterSpinner.setSelection(2);
        Session.idle();
        screen.handleResponse(new JSONObject().put("action", "account_beneficiaries").put("response_code", "1")
                .put("results", new JSONArray().put(payee("1", "Own Self", "1", "1"))
                        .put(payee("2", "Within Payee", "1", "0")).put(payee("3", "Ravi Kumar", "0", "0")).toString()));
        Session.idle();
        return screen.findViewById(R.id.recyclerview);
    }

    @Test
    public void listShowsTheChosenTypeAndASwipeDeactivates() throws Exception {
        assertTrue(Session.requested("path_beneficiary_list"));
        RecyclerView rows = listOtherBankPayees();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Ravi Kumar", ((TextView) rows.getChildAt(0).findViewById(R.id.beneficiaryName)).getText().toString());

        new ShowcaseConfig(screen).onSwiped(rows.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        assertEquals(screen.getString(R.string.confirm_beneficiary_deactivate), Session.dialogMessage());
        Session.clickInDialog(R.id.confirm);
        assertTrue(Session.requested("path_deactivate_beneficiary"));
        assertEquals(0, rows.getAdapter().getItemCount());

        ShadowLog.clear();
        screen.handleResponse(new JSONObject().put("action", "deactivate_beneficiary").put("response_code", "1")
                .put("response_message", "done"));
        assertEquals(screen.getString(R.string.beneficiary_deactivated), Session.dialogMessage());
        Session.idle();
        assertTrue(Session.requested("path_beneficiary_list"));
    }

    @Test
    public void editOpensTheLimitScreenForThatPayee() throws Exception {
        RecyclerView rows = listOtherBankPayees();
        rows.getChildAt(0).findViewById(R.id.editButton).performClick();
        assertEquals(screen.getString(R.string.confirm_beneficiary_edit), Session.dialogMessage());
        Session.clickInDialog(R.id.confirm);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BeneficiaryModify.class.getName(), next.getComponent().getClassName());
        assertEquals("3", ((BeneficiaryInfo) next.getSerializableExtra("obj")).id);
    }
}
