/*
 * Receives the date chosen in a DatePickerDialog for StatementFragment and stores it in the
 * Calendar that is passed in. The date is shown as dd-MMM-yyyy in the from-date view when mode is
 * 0, and in the to-date view for any other mode.
 */
package app.imps.payments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {

    public final int mode;
    public final StatementFragment fragment;
    public final Calendar calendar;

    public DatePickerListener(StatementFragment fragment, Calendar calendar, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.calendar = calendar;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        switch (mode) {
            case 0:
                calendar.set(Calendar.YEAR, year);
                // DatePicker reports months zero-based, the same as Calendar.MONTH, so the value
                // needs no adjustment.
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                // Locale.US keeps the month abbreviations in English whatever the device language
                // is.
                DateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                fragment.fromDateView.setText(df.format(calendar.getTime()));
                break;
            default:
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                df = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                fragment.toDateView.setText(df.format(calendar.getTime()));
                break;

        }
    }
}
