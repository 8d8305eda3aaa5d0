/*
 * Opens the holiday list from the pre-login services grid and checks paging. Clicking the grid's
 * second cell yields the intent that Phone.open uses to start HolidayList, which requests page
 * one. A "holiday_list" reply supplies the rows and "total_pages", which set the list and the page
 * label. Pressing next moves the label on and sends another request.
 */
package app.imps.settings;

import static app.imps.Phone.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.HolidayList;
import app.imps.activities.LoginOtherServices;

/** The holiday list, opened from the pre-login Other services grid, a page of ten at a time. */
@RunWith(RobolectricTestRunner.class)
public class HolidayListTest {

    @Test
    public void holidaysAreListedAndPaged() throws Exception {
        Phone.ready();
        // Phone.open builds the activity from the given intent; null here starts the grid with no
        // extras.
        LoginOtherServices services = Phone.open(LoginOtherServices.class, null);
        GridView grid = services.findViewById(R.id.grid_services);
        // Index 1 is the holiday cell, which is why position 1 is clicked next.
        assertEquals("Holiday List", services.serviceNames.get(1));
        // The click passes no view, and position and id are both 1.
        grid.performItemClick(null, 1, 1);
        HolidayList screen = Phone.open(HolidayList.class, Phone.next(services));
        assertTrue(Phone.requestSent());

        // Two results fill the list, and total_pages of 3 produces the "/ 3" in the page label.
        screen.handleResponse(reply("holiday_list", "1", "").put("total_pages", 3)
                .put("results", "[{date:'26-01-2024', name:'Republic Day'}, {date:'15-08-2024', name:'Independence Day'}]"));
        ListView list = screen.findViewById(R.id.holiday_list);
        assertEquals(2, list.getCount());
        // Each row joins the holiday's date and name with two spaces.
        assertEquals("26-01-2024  Republic Day", list.getItemAtPosition(0));
        assertEquals("Page 1 / 3", ((TextView) screen.findViewById(R.id.pageIndicator)).getText().toString());
        // Previous is invisible on page 1, since there is no earlier page to go back to.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.previousButton).getVisibility());

        // Next moves the label to page 2 of 3 and requests that page.
        screen.findViewById(R.id.nextButton).performClick();
        assertEquals("Page 2 / 3", ((TextView) screen.findViewById(R.id.pageIndicator)).getText().toString());
        assertTrue(Phone.requestSent());
    }
}
