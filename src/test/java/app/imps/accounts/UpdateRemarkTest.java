/*
 * Opens UpdateRemark with a hand-built statement row and saves remark edits. A filled form sends
 * one update, and its success reply shows the update-success dialog. Empty head text or an empty
 * remark is refused with its own snackbar. Typing head text requests the customer's heads, which
 * then fill the head field's suggestions.
 */
package app.imps.accounts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.UpdateRemark;
import data.TransactionDetails;

/** The remark and head of a statement entry are saved. */
@RunWith(RobolectricTestRunner.class)
public class UpdateRemarkTest {

    /**
     * Signs in, then opens UpdateRemark directly with the row under "obj", the extra name
     * MiniStatement uses for the same kind of object.
     */
    static UpdateRemark open() throws Exception {
        Phone.hold();
        Phone.signIn();
        TransactionDetails row = new TransactionDetails();
        row.name = "NEFT-120.00";
        row.date = "02-May-2024";
        row.amount = "120.00";
        row.remarks = "house rent";
        row.headText = "Rent";
        row.headId = -1;
        row.txnIdentifier = "TX120";
        row.type = "T";
        row.accountNumber = "001100000001";
        return Phone.open(UpdateRemark.class,
                new Intent(RuntimeEnvironment.getApplication(), UpdateRemark.class).putExtra("obj", row));
    }

    @Test
    public void savedRemarkIsConfirmed() throws Exception {
        UpdateRemark screen = open();
        // The remark field is prefilled from the row's remarks.
        assertEquals("house rent", screen.remarkField.getText().toString());

        screen.remarkField.setText("May rent");
        screen.saveButton.performClick();
        // Saving sends one update request.
        assertEquals(1, Phone.held.size());
        screen.handleResponse(Phone.reply("updateRemark", "1", "Success"));
        assertEquals(screen.getString(R.string.update_remark_success), Phone.dialogMessage());
    }

    @Test
    public void emptyFieldsAndHeadSuggestions() throws Exception {
        UpdateRemark screen = open();
        screen.suggestField.setText("");
        screen.saveButton.performClick();
        // With the head field emptied, saving shows the string resource with this raw id.
        assertEquals(screen.getString(2131821656), Phone.snackbar(screen));

        // A growing head text asks for the customer's heads, which the field then suggests.
        screen.suggestField.setText("Rent");
        // Typing head text sends one head lookup.
        assertEquals(1, Phone.held.size());
        screen.handleResponse(Phone.reply("customerHead", "1", "Success", new JSONArray().put("Rent").put("Rent deposit")));
        // Each string in the reply's array becomes one suggestion, in reply order.
        assertEquals(2, screen.suggestField.getAdapter().getCount());
        assertEquals("Rent deposit", screen.suggestField.getAdapter().getItem(1).toString());

        screen.remarkField.setText("");
        screen.saveButton.performClick();
        // An empty remark is refused with a different raw string resource, and the held count
        // staying at one shows no save request was added.
        assertEquals(screen.getString(2131821655), Phone.snackbar(screen));
        assertEquals(1, Phone.held.size());
    }
}
