/*
 * Signs in, builds the rates screen and checks that its rate-type spinner chooses the request.
 * Opening on the first entry asks for rateType=1, and choosing the second entry asks for
 * rateType=2. A reply handed to handleResponse fills the recycler with one row for each result.
 */
package app.imps.deposits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.imps.Phone;
import app.imps.activities.RatesList;

/** Deposit and loan rates. */
@RunWith(RobolectricTestRunner.class)
public class RatesListTest {
    @Before
    public void setUp() throws Exception {
        Phone.signIn();
    }

    /** Each rate type asks for its rates; the reply lists slab and rate. */
    @Test
    public void rateTypeAsksForRatesAndReplyIsListed() throws Exception {
        // A one-element array lets the lambda pass the built activity out, since captured locals
        // must be effectively final.
        RatesList[] built = new RatesList[1];
        String deposit = Phone.sent(() -> {
            built[0] = Robolectric.buildActivity(RatesList.class).setup().get();
            Phone.settle();
        });
        RatesList screen = built[0];
        assertEquals("Deposit Rates", screen.rateTypeSpinner.getSelectedItem());
        assertTrue(deposit, deposit.endsWith("endpt_deposit_rates?rateType=1"));
        // Changing the selection alone sends the new request; settling lets the spinner's
        // selection callback run inside Phone.sent.
        String loan = Phone.sent(() -> {
            screen.rateTypeSpinner.setSelection(1);
            Phone.settle();
        });
        assertTrue(loan, loan.endsWith("endpt_deposit_rates?rateType=2"));

        // The first slab name is padded with spaces, and its row must read "Home loan" with no
        // trailing space, with the rate followed by " %".
        screen.handleResponse(new JSONObject("{action:'deposit_rate',response_code:'1',results:["
                + "{slabName:' Home loan ',rateOfInt:'8.5'},{slabName:'Gold loan',rateOfInt:'9.25'}]}"));
        assertEquals(2, screen.ratesRecycler.getAdapter().getItemCount());
        String first = Phone.rowTexts(screen.ratesRecycler, 0);
        assertTrue(first, first.contains("Home loan|") && first.contains("8.5 %|"));
    }
}
