/*
 * Opens the account summary over a signed-in dashboard with requests held, feeds it
 * account_summary replies and checks the rows it builds. The first test also taps the QR icon,
 * runs the held requests and decodes the QR bitmap in the dialog back into the account number and
 * IFSC. The size of Phone.held counts the requests queued so far, so each check on it marks the
 * point where the screen has sent one more.
 */
package app.imps.accounts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.AccountsSummary;
import utils.FieldValidator;

/** The summary of the chosen account, and its QR code. */
@RunWith(RobolectricTestRunner.class)
public class AccountsSummaryTest {

    @Test
    public void summaryRowsAndQrDialog() throws Exception {
        // From here on requests stay in Phone.held until runRequests, which the size checks below
        // rely on.
        Phone.hold();
        AccountsSummary summary = Phone.open(AccountsSummary.class, new Intent(Phone.signIn(), AccountsSummary.class));
        // Choosing the first account asks for its summary.
        assertEquals("001100000001", summary.spinner.getSelectedItem());
        assertEquals("the chosen account heads the summary", "001100000001", summary.nameText2.getText().toString());
        // Opening the screen has queued only that one request.
        assertEquals(1, Phone.held.size());

        // The address ends in a space and is joined with state and district into one row, which
        // gives 1 Main Rd Kerala Tvm as checked below.
        JSONObject branch = new JSONObject().put("branchName", "Main").put("phone", "0471-200").put("address", "1 Main Rd ")
                .put("state", "Kerala").put("district", "Tvm").put("ifsc", "LAKE0000001");
        summary.handleResponse(Phone.reply("account_summary", "1", "Success", new JSONArray().put(new JSONObject()
                .put("fullName", "Asha Rao").put("customerId", "C1001").put("accountType", "SB").put("clearBalance", "1500.00")
                .put("branchDetails", branch).put("jointNames", new JSONArray().put("Ravi Rao")))));

        // One account yields nine rows. The checks read row 0 as the name, row 3 as the balance
        // with a rupee sign and no space, row 6 as the address and row 8 as the joint names.
        assertEquals(9, summary.recyclerView.getAdapter().getItemCount());
        assertEquals("Name", Phone.rowText(summary.recyclerView, 0, R.id.title));
        assertEquals("Asha Rao", Phone.rowText(summary.recyclerView, 0, R.id.subtitle));
        assertEquals("\u20b91500.00", Phone.rowText(summary.recyclerView, 3, R.id.subtitle));
        assertEquals("1 Main Rd Kerala Tvm", Phone.rowText(summary.recyclerView, 6, R.id.subtitle));
        assertEquals("Ravi Rao", Phone.rowText(summary.recyclerView, 8, R.id.subtitle));

        // The QR icon makes the account's QR code, which the dialog shows.
        summary.processImageView.performClick();
        // The click queued a second request. runRequests runs the held requests, and the dialog
        // message checked next appears once the QR code is made.
        assertEquals(2, Phone.held.size());
        Phone.runRequests();
        assertEquals(summary.getString(R.string.qr_message), Phone.dialogMessage());
        ImageView qr = ShadowDialog.getLatestDialog().findViewById(2131296815);
        assertEquals(View.VISIBLE, qr.getVisibility());
        // The QR text is decrypted before it parses as JSON, so the account number and IFSC come
        // from the decrypted payload.
        JSONObject payload = new JSONObject(FieldValidator.decryptResponse(
                FieldValidator.decodeQr(((BitmapDrawable) qr.getDrawable()).getBitmap())));
        assertEquals("001100000001", payload.getString("accno"));
        assertEquals("LAKE0000001", payload.getString("ifsc"));
    }

    @Test
    public void everyAccountOfTheReplyIsLabelled() throws Exception {
        Phone.hold();
        AccountsSummary summary = Phone.open(AccountsSummary.class, new Intent(Phone.signIn(), AccountsSummary.class));
        JSONObject branch = new JSONObject().put("branchName", "Main").put("phone", "0471-200").put("address", "1 Main Rd")
                .put("state", "Kerala").put("district", "Tvm").put("ifsc", "LAKE0000001");
        JSONArray accounts = new JSONArray();
        for (String name : new String[] {"Asha Rao", "Ravi Rao"}) {
            accounts.put(new JSONObject().put("fullName", name).put("customerId", "C1001").put("accountType", "SB")
                    .put("clearBalance", "10.00").put("branchDetails", branch).put("jointNames", new JSONArray().put("-")));
        }
        summary.handleResponse(Phone.reply("account_summary", "1", "Success", accounts));

        // Two accounts of nine rows each give eighteen rows. The second account's Name row is
        // index 9, right after the first account's rows 0 to 8.
        assertEquals(18, summary.recyclerView.getAdapter().getItemCount());
        assertEquals("Name", Phone.rowText(summary.recyclerView, 9, R.id.title));
        assertEquals("Ravi Rao", Phone.rowText(summary.recyclerView, 9, R.id.subtitle));
    }
}
