package app.imps.payees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.imps.R;
import app.imps.activities.BeneficiaryAdd;
import app.imps.activities.BeneficiaryOptions;
import app.imps.listeners.ResponseHandler;
import app.payload.Account;

/** J31: the beneficiary menu, the limit flag that it hands on, and the QR route to the add screen. */
@RunWith(RobolectricTestRunner.class)
public class BeneficiaryOptionsTest {

    private BeneficiaryOptions screen;

    @Before
    public void setUp() throws Exception {
        Session.signIn();
        screen = Robolectric.buildActivity(BeneficiaryOptions.class,
                new Intent(RuntimeEnvironment.getApplication(), BeneficiaryOptions.class)).setup().get();
        Session.idle();
    }

    @Test
    public void limitFlagReachesTheAddScreen() throws Exception {
        assertTrue(Session.requested("URL_GET_BENEFICIARY_LIMIT"));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertEquals(4, list.getAdapter().getItemCount());

        screen.handleResponse(new JSONObject().put("action", "getBeneficiaryLimit").put("response_code", "1")
                .put("results", "[{\"value\":\"1\"}]"));
        list.getChildAt(1).findViewById(R.id.layout_row).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BeneficiaryAdd.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("beneficiaryLimitValue"));
    }

    @Test
    public void scannedQrLooksUpTheIfscAndOpensTheAddScreenPrefilled() throws Exception {
        String payload = "{\"ifsc\":\"ABCD0001234\",\"accno\":\"998877665544\",\"fullName\":\"Ravi Kumar\","
                + "\"mobile\":\"9123456780\",\"mmid\":\"9002002\"}";
        Intent scan = new Intent().putExtra("SCAN_RESULT",
                Base64.encodeToString(payload.getBytes("UTF-8"), Base64.NO_WRAP | Base64.URL_SAFE));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        list.getChildAt(2).findViewById(R.id.layout_row).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, scan);
        Session.idle();
        assertTrue(Session.requested("URL_IFSC_DETAILS"));

        new ResponseHandler(4, screen).handleResponse(new JSONObject().put("action", "getBankDetailFromIfsc")
                .put("response_code", "1").put("results",
                        "[{\"bankId\":\"21\",\"bankName\":\"ABCD BANK\",\"ifsc\":\"ABCD0001234\",\"branch\":\"FORT\"}]"));

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BeneficiaryAdd.class.getName(), next.getComponent().getClassName());
        Account payee = (Account) next.getSerializableExtra(Account.class.getSimpleName());
        assertEquals("998877665544", payee.accountNumber);
        assertEquals("Ravi Kumar", payee.name);
        assertEquals("ABCD BANK", payee.bankBranch.bankName);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failedLimitReplyShowsItsMessage() throws Exception {
        screen.handleResponse(new JSONObject().put("action", "getBeneficiaryLimit").put("response_code", "0")
                .put("response_message", "Limit service unavailable"));
        assertEquals("Limit service unavailable", Session.dialogMessage());
    }
}
