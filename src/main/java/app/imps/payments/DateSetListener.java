/*
 * Receives the date chosen in a DatePickerDialog and writes it into the owning PassbookFragment.
 * Index 0 updates fromCalendar and fromDateView, and any other index updates toCalendar and
 * toDateView. The calendar is updated along with the text so that the next showDatePicker call
 * reopens on the last chosen date.
 */
package app.imps.payments;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DateSetListener implements android.app.DatePickerDialog.OnDateSetListener {
    public final PassbookFragment owner;
    public final int index; // 0 = fromDate, 1 = toDate

    public DateSetListener(PassbookFragment fragment, int type) {
        this.index = type;
        this.owner = fragment;
    }

    // 回调函数：日期选择后触发
    @Override
    public final void onDateSet(android.widget.DatePicker picker, int year, int month, int dayOfMonth) {
        if (index == 0) {
            // fromDate 设置
            owner.fromCalendar.set(Calendar.YEAR, year);
            // The picker reports a zero-based month, matching Calendar.MONTH, so it is stored
            // unchanged.
            owner.fromCalendar.set(Calendar.MONTH, month);
            owner.fromCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Locale.US keeps month abbreviations in the form that daysBetween parses with the
            // same pattern and locale.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
            owner.fromDateView.setText(sdf.format(owner.fromCalendar.getTime()));
        } else {
            // toDate 设置
            owner.toCalendar.set(Calendar.YEAR, year);
            owner.toCalendar.set(Calendar.MONTH, month);
            owner.toCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
            owner.toDateView.setText(sdf.format(owner.toCalendar.getTime()));
        }
    }
}
