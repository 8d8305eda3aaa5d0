package app.imps.accounts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.imps.R;
import app.imps.activities.UpdateRemark;
import data.TransactionDetails;

/** J19: the remark and head of a statement entry are saved. */
@RunWith(RobolectricTestRunner.class)
public class UpdateRemarkTest {

    static UpdateRemark open() throws Exception {
        Session.signIn();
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
        return Session.open(UpdateRemark.class,
                new Intent(RuntimeEnvironment.getApplication(), UpdateRemark.class).putExtra("obj", row));
    }

    /** The text of the snackbar shown last. */
    static String snackbar(UpdateRemark screen) {
        Session.idle();
        List<View> shown = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), shown);
        return ((TextView) shown.get(shown.size() - 1)).getText().toString();
    }

    static void collect(View view, List<View> found) {
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void savedRemarkIsConfirmed() throws Exception {
        UpdateRemark screen = open();
        assertEquals("house rent", screen.remarkField.getText().toString());

        screen.remarkField.setText("May rent");
        screen.saveButton.performClick();
        assertEquals(1, Session.sent.size());
        screen.handleResponse(Session.reply("updateRemark", "1", null));
        assertEquals(screen.getString(R.string.update_remark_success), Session.dialogMessage());
    }

    @Test
    public void emptyFieldsAndHeadSuggestions() throws Exception {
        UpdateRemark screen = open();
        screen.suggestField.setText("");
        screen.saveButton.performClick();
        assertEquals(screen.getString(2131821656), snackbar(screen));

        // A growing head text asks for the customer's heads, which the field then suggests.
        screen.suggestField.setText("Rent");
        assertEquals(1, Session.sent.size());
        screen.handleResponse(Session.reply("customerHead", "1", new JSONArray().put("Rent").put("Rent deposit")));
        assertEquals(2, screen.suggestField.getAdapter().getCount());
        assertEquals("Rent deposit", screen.suggestField.getAdapter().getItem(1).toString());

        screen.remarkField.setText("");
        screen.saveButton.performClick();
        assertEquals(screen.getString(2131821655), snackbar(screen));
        assertEquals(1, Session.sent.size());
    }
}
