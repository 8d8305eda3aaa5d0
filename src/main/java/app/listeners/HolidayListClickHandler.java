/*
 * Pages through the holiday list: action 0 goes back, 1 moves forward and any other value moves
 * back one page, each time relabelling the page indicator and refetching for the selected type.
 */
package app.listeners;

import android.view.View;

public final class HolidayListClickHandler implements View.OnClickListener {
    public final int action;
    public final app.imps.activities.HolidayList screen;

    @Override
    public final void onClick(android.view.View view) {
        switch (action) {
            case 0:
                screen.onBackPressed();
                break;
            case 1:
                // The page number changes before the label and the fetch, so both see the new
                // value; for example, from page 2 with itemsOnLastPage 5 the label becomes "Page 3
                // / 5".
                screen.currentPage++;
                screen.pageLabel.setText("Page " + screen.currentPage + " / " + screen.itemsOnLastPage);
                screen.fetchHolidays(screen.selectedType);
                break;
            default:
                screen.currentPage--;
                screen.pageLabel.setText("Page " + screen.currentPage + " / " + screen.itemsOnLastPage);
                screen.fetchHolidays(screen.selectedType);
                break;
        }
    }

    public HolidayListClickHandler(app.imps.activities.HolidayList screen, int action) {
        this.action = action;
        this.screen = screen;
    }
}
