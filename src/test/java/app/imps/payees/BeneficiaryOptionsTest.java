/*
 * Signs in and opens the beneficiary menu, which asks for the beneficiary limit on creation. The
 * limit reply's value is kept and passed on as beneficiaryLimitValue when the menu's second row
 * opens the add screen. The third row starts a scanner. Its result is URL-safe Base64 JSON, which
 * the screen decodes and uses to ask for IFSC details. Once the IFSC reply arrives through a
 * ResponseHandler, the add screen opens with a prefilled Account and the menu finishes.
 */
package app.imps.payees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.BeneficiaryAdd;
import app.imps.activities.BeneficiaryOptions;
import app.imps.listeners.ResponseHandler;
import app.payload.Account;

/** The beneficiary menu, the limit flag that it hands on, and the QR route to the add screen. */
@RunWith(RobolectricTestRunner.class)
public class BeneficiaryOptionsTest {

    private BeneficiaryOptions screen;
    private String limitUrl;

    @Before
    public void setUp() throws Exception {
        Phone.signIn();
        limitUrl = Phone.sent(() -> screen = Phone.open(BeneficiaryOptions.class, null));
    }

    @Test
    public void limitFlagReachesTheAddScreen() throws Exception {
        assertTrue(limitUrl, limitUrl.contains("URL_GET_BENEFICIARY_LIMIT"));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The menu lists four rows no matter what the limit reply says.
        assertEquals(4, list.getAdapter().getItemCount());

        // The value "1" must be stored before the row is tapped, because the tap reads it into the
        // extra.
        screen.handleResponse(Phone.reply("getBeneficiaryLimit", "1", null, "[{\"value\":\"1\"}]"));
        list.getChildAt(1).findViewById(R.id.layout_row).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BeneficiaryAdd.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("beneficiaryLimitValue"));
    }

    @Test
    public void scannedQrLooksUpTheIfscAndOpensTheAddScreenPrefilled() throws Exception {
        String payload = "{\"ifsc\":\"ABCD0001234\",\"accno\":\"998877665544\",\"fullName\":\"Ravi Kumar\","
                + "\"mobile\":\"9123456780\",\"mmid\":\"9002002\"}";
        // The payload is encoded with NO_WRAP and URL_SAFE, the same form the screen decodes from
        // SCAN_RESULT.
        Intent scan = new Intent().putExtra("SCAN_RESULT",
                Base64.encodeToString(payload.getBytes("UTF-8"), Base64.NO_WRAP | Base64.URL_SAFE));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        list.getChildAt(2).findViewById(R.id.layout_row).performClick();
        Intent scanner = shadowOf(screen).getNextStartedActivity();
        // receiveResult delivers the scan as a RESULT_OK reply to the scanner intent just started,
        // and decoding it leads straight to the IFSC request.
        String url = Phone.sent(() -> shadowOf(screen).receiveResult(scanner, Activity.RESULT_OK, scan));
        assertTrue(url, url.contains("URL_IFSC_DETAILS"));

        new ResponseHandler(4, screen).handleResponse(Phone.reply("getBankDetailFromIfsc", "1", null,
                        "[{\"bankId\":\"21\",\"bankName\":\"ABCD BANK\",\"ifsc\":\"ABCD0001234\",\"branch\":\"FORT\"}]"));

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BeneficiaryAdd.class.getName(), next.getComponent().getClassName());
        Account payee = (Account) next.getSerializableExtra(Account.class.getSimpleName());
        assertEquals("998877665544", payee.accountNumber);
        assertEquals("Ravi Kumar", payee.name);
        // The QR payload has no bank name; the name comes from the IFSC reply.
        assertEquals("ABCD BANK", payee.bankBranch.bankName);
        // After starting the add screen, the menu finishes itself.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failedLimitReplyShowsItsMessage() throws Exception {
        // A "0" limit reply shows its message in a dialog.
        screen.handleResponse(Phone.reply("getBeneficiaryLimit", "0", "Limit service unavailable"));
        assertEquals("Limit service unavailable", Phone.dialogMessage());
    }
}
