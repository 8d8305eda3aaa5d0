/*
 * Checks the EMI calculator: its inputs go to the server, and the reply's rows become a schedule
 * passed to CalculatorResult. The type helper fills the three fields, the calculate button sends
 * the request, and the reply is handed in by hand. Each reply row becomes one DetailItem, and the
 * result screen lists one row per item. A missing field stops the request with a snackbar, and a
 * failed reply shows its message in a dialog.
 */
package app.imps.settings;

import static app.imps.Phone.reply;
import static app.imps.Phone.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.imps.activities.Calculator;
import app.imps.activities.CalculatorResult;
import app.imps.Phone;
import app.imps.R;
import app.payload.DetailItem;

/** The EMI calculator sends the loan to the server and shows the monthly schedule. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    private Calculator screen;

    @Before
    public void setUp() {
        Phone.ready();
        screen = Robolectric.buildActivity(Calculator.class).setup().get();
    }

    /**
     * The three values go to loanAmountField, rateField and tenureField in that order.
     */
    private void type(String principal, String years, String roi) {
        ((EditText) screen.findViewById(R.id.loanAmountField)).setText(principal);
        ((EditText) screen.findViewById(R.id.rateField)).setText(years);
        ((EditText) screen.findViewById(R.id.tenureField)).setText(roi);
    }

    @Test
    public void scheduleIsShownMonthByMonth() throws Exception {
        type("100000", "2", "9.5");
        screen.findViewById(R.id.calculateButton).performClick();
        assertTrue(Phone.requestSent());

        screen.handleResponse(reply("emi_calculate", "1", "").put("results", new JSONArray(
                "[{startamount:'100000', endamount:'96200', installment:'4591', roi:'9.5', interest:'791', principle:'3800'},"
                + " {startamount:'96200', endamount:'92370', installment:'4591', roi:'9.5', interest:'761', principle:'3830'}]")));
        Intent next = Phone.next(screen);
        assertEquals(CalculatorResult.class.getName(), next.getComponent().getClassName());
        // The schedule travels under the key "DetailItem", the class's simple name, as a
        // serializable list.
        ArrayList<DetailItem> schedule = (ArrayList<DetailItem>) next.getSerializableExtra(DetailItem.class.getSimpleName());
        assertEquals(2, schedule.size());
        // Row index 1 is described as month 2, so months count from one, and 4591 is that row's
        // installment.
        assertEquals("Emi for month 2 is 4591", schedule.get(1).thirdValue);
        assertEquals("3830", schedule.get(1).sixthValue);

        CalculatorResult result = Robolectric.buildActivity(CalculatorResult.class, next).setup().get();
        assertEquals(2, Phone.rows((androidx.recyclerview.widget.RecyclerView) result.findViewById(R.id.recyclerView)).size());
    }

    @Test
    public void missingInputAndFailureReplyAreShown() throws Exception {
        // The empty second value leaves rateField blank, which gives "Please enter years" and
        // sends no request.
        type("100000", "", "9.5");
        screen.findViewById(R.id.calculateButton).performClick();
        assertEquals("Please enter years", snackbar(screen));
        assertFalse(Phone.requestSent());

        // A status of "0" makes the screen show the reply's message in a dialog rather than open
        // the result screen.
        screen.handleResponse(reply("emi_calculate", "0", "Rate out of range"));
        assertEquals("Rate out of range", Phone.dialogMessage());
    }
}
