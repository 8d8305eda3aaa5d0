/*
 * Writes the date picked in a DatePickerDialog, formatted yyyy-MM-dd, into the screen chosen by
 * the kind code. Kind 0 treats the host as ChequeHistory and fills its to-date or from-date view
 * according to dateFilterEnabled, which DatePickerOpener sets before showing the dialog. Any other
 * kind fills the ChequeUpload date input. A host of the wrong type makes the cast throw
 * ClassCastException.
 */
package app.listeners;

import base.BaseActivity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.imps.activities.ChequeHistory;
import app.imps.activities.ChequeUpload;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final int  kind;
    public final BaseActivity host;

    public DatePickerListener(BaseActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        String format1;
        switch (this.kind) {
            case 0:
                ChequeHistory ch = (ChequeHistory) this.host;
                // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; month is zero-based, so
                // month 0 formats as "01".
                ch.calendar.set(1, year);
                ch.calendar.set(2, month);
                ch.calendar.set(5, day);
                // Locale.US keeps the digits ASCII whatever the device locale.
                format1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(ch.calendar.getTime());
                if (ch.dateFilterEnabled) {
                    ch.toDateView.setText(format1);
                    return;
                } else {
                    ch.fromDateView.setText(format1);
                    return;
                }
            default:
                ChequeUpload cu = (ChequeUpload) this.host;
                cu.calendar.set(1, year);
                cu.calendar.set(2, month);
                cu.calendar.set(5, day);
                format1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(cu.calendar.getTime());
                cu.dateInput.setText(format1);
                return;
        }
    }
}
