/*
 * Opens the mini statement screen and feeds it a successful reply with one credit entry and one
 * debit entry. The test then reads back the rows as they are drawn: remark text, reformatted date,
 * the amount with its currency sign and nature, and the colour that nature picks. Clicking a row's
 * proceed icon is expected to start UpdateRemark, carrying that row's details as a serializable
 * extra.
 */
package app.imps.accounts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.MiniStatement;
import app.imps.activities.UpdateRemark;
import data.TransactionDetails;

/** The mini statement of the chosen account; a row's icon opens the remark screen. */
@RunWith(RobolectricTestRunner.class)
public class MiniStatementTest {

    /**
     * Derives the remark and the identifier from the amount string, so each row can be told apart
     * by its amount; nature "C" or "D" sets the amount colour checked below.
     */
    static JSONObject entry(String amount, String nature, int headId) throws Exception {
        return new JSONObject().put("tnxAmount", amount).put("tnxLongRem", "NEFT-" + amount).put("tnxDate", "2024-05-02 09:30:00")
                .put("tnxNature", nature).put("tnxType", "T").put("remarks", "rent").put("headTxt", "Rent")
                .put("txnIdentifier", "TX" + amount).put("accountNumber", "001100000001").put("headId", headId);
    }

    @Test
    public void statementRowsAndRemarkLink() throws Exception {
        Phone.hold();
        MiniStatement statement = Phone.open(MiniStatement.class, new Intent(Phone.signIn(), MiniStatement.class));
        // Opening the screen issues one request, the statement fetch.
        assertEquals(1, Phone.held.size());

        statement.handleResponse(Phone.reply("miniStatement", "1", "Success",
                new JSONArray().put(entry("500.00", "C", 4)).put(entry("120.00", "D", -1))));

        assertEquals(2, statement.recyclerView.getAdapter().getItemCount());
        assertEquals("NEFT-500.00", Phone.rowText(statement.recyclerView, 0, R.id.name));
        // The server's date-time is shown as day, short month name and year, without the time.
        assertEquals("02-May-2024", Phone.rowText(statement.recyclerView, 0, R.id.text_recharge_date));
        // The amount is prefixed with the rupee sign and followed by the entry's nature, "C" here.
        assertEquals("\u20b9 500.00 C", Phone.rowText(statement.recyclerView, 0, R.id.amount));
        TextView credit = statement.recyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.amount);
        TextView debit = statement.recyclerView.getLayoutManager().findViewByPosition(1).findViewById(R.id.amount);
        // Credit amounts take the light parrot colour and debit amounts the light red colour.
        assertEquals(statement.getColor(R.color.lightParrotColor), credit.getCurrentTextColor());
        assertEquals(statement.getColor(R.color.lightRedColor), debit.getCurrentTextColor());

        // The second row's icon opens UpdateRemark, and the identifier TX120.00 in the "obj" extra
        // shows the details belong to that row.
        statement.recyclerView.getLayoutManager().findViewByPosition(1).findViewById(R.id.proceed).performClick();
        Intent next = shadowOf(statement).getNextStartedActivity();
        assertEquals(UpdateRemark.class.getName(), next.getComponent().getClassName());
        assertEquals("TX120.00", ((TransactionDetails) next.getSerializableExtra("obj")).txnIdentifier);
    }
}
