/*
 * Opens a DatePickerDialog for the from-date or to-date filter on the cheque history screen. Both
 * branches seed the dialog from the screen's shared calendar, which DatePickerListener updates on
 * every pick, so the dialog opens on the last date chosen for either field. The dateFilterEnabled
 * flag is set before showing, and the listener reads it later to route the result.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.view.View;

import app.imps.activities.ChequeHistory;

public final class DatePickerOpener implements View.OnClickListener {
    public final int                        action;
    public final ChequeHistory history;
    public final DatePickerListener dateSetListener;

    public DatePickerOpener(ChequeHistory historyActivity, DatePickerListener listener, int action) {
        this.action = action;
        this.history = historyActivity;
        this.dateSetListener = listener;
    }

    @Override
    public final void onClick(View view) {
        ChequeHistory chequeHistory;
        switch (this.action) {
            case 0:
                //from date
                chequeHistory = this.history;
                chequeHistory.dateFilterEnabled = false;
                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH.
                new DatePickerDialog(chequeHistory.activity, this.dateSetListener, chequeHistory.calendar.get(1),
                        chequeHistory.calendar.get(2), chequeHistory.calendar.get(5)).show();
                return;
            default:
                //to date
                chequeHistory = this.history;
                chequeHistory.dateFilterEnabled = true;
                new DatePickerDialog(chequeHistory.activity, this.dateSetListener, chequeHistory.calendar.get(1),
                        chequeHistory.calendar.get(2), chequeHistory.calendar.get(5)).show();
                return;
        }
    }
}
