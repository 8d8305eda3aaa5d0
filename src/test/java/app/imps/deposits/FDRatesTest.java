package app.imps.deposits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.FDRates;
import app.imps.activities.FdBooking;

/** FD interest-rate table, opened from the booking screen, which the drawer's fixed-deposit row leads to. */
@RunWith(RobolectricTestRunner.class)
public class FDRatesTest {
    /**
     * The booking screen opens the table for the chosen interest type, which is asked for; this
     * build's package has no slab table of its own, so a reply lists no rows, and a "0" reply
     * shows the server's message.
     */
    @Test
    public void bookingOpensTableForChosenType() throws Exception {
        FdBooking booking = Phone.open(FdBooking.class,
                Phone.drawerOption(Phone.signIn(), R.id.nav_fixed_deposit, R.id.recyclerView, 0));
        booking.interestTypeSpinner.setSelection(1);
        booking.bookingLayout.performClick();
        Intent next = shadowOf(booking).getNextStartedActivity();
        assertEquals(FDRates.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("fd_deposit_type", 0));

        FDRates[] built = new FDRates[1];
        String sent = Phone.sent(() -> built[0] = Robolectric.buildActivity(FDRates.class, next).setup().get());
        assertTrue(sent, sent.endsWith("get_fd_interest_rate?interest_type=2"));
        FDRates rates = built[0];
        rates.handleResponse(new JSONObject("{action:'getFdInterestRates',response_code:'1',"
                + "results:[{fdInterestSlabRates:[{fromDays:'15',toDays:'29',fromMonths:'0',toMonths:'0',rateOfInterest:'4.5'}]}]}"));
        assertEquals(0, rates.listView.getAdapter().getCount());
        rates.handleResponse(new JSONObject("{action:'getFdInterestRates',response_code:'0',response_message:'No slabs'}"));
        assertEquals("No slabs", Phone.dialogMessage());
    }
}
