package l;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.imps.activities.Epassbook;
import app.imps.payments.PassbookFragment;

/**
 * Submit of the passbook statement filter dialog: turns the chosen range into from and to dates
 * (dd-MMM-yyyy), asks Epassbook for the statement of the chosen account and closes the dialog.
 * The ranges follow the order of the filter entries: this month, last month, last three months,
 * last six months (the last three each ending with last month), this financial year, last financial
 * year, and the custom dates of the dialog.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final PassbookFragment fragment;
    public final Spinner filterSpinner;
    public final Spinner accountSpinner;
    public final AlertDialog dialog;
    public final int index;

    public IndexedClickListener(PassbookFragment fragment, Spinner filterSpinner, Spinner accountSpinner, AlertDialog dialog, int index) {
        this.fragment = fragment;
        this.filterSpinner = filterSpinner;
        this.accountSpinner = accountSpinner;
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        Calendar from = Calendar.getInstance();
        Calendar to = Calendar.getInstance();
        String fromDate;
        String toDate;
        int position = filterSpinner.getSelectedItemPosition();
        if (position >= 1 && position <= 3) {
            from.add(Calendar.MONTH, position == 1 ? -1 : position == 2 ? -3 : -6);
            to.add(Calendar.MONTH, -1);
            to.set(Calendar.DAY_OF_MONTH, to.getActualMaximum(Calendar.DAY_OF_MONTH));
        } else if (position == 4 || position == 5) {
            // The financial year starts on 1 April.
            if (from.get(Calendar.MONTH) < Calendar.APRIL) {
                from.add(Calendar.YEAR, -1);
            }
            from.set(Calendar.MONTH, Calendar.APRIL);
            from.set(Calendar.DAY_OF_MONTH, 1);
            if (position == 5) {
                from.add(Calendar.YEAR, -1);
                to.setTime(from.getTime());
                to.add(Calendar.YEAR, 1);
                to.add(Calendar.DAY_OF_MONTH, -1);
            }
        }
        from.set(Calendar.DAY_OF_MONTH, 1);
        if (position >= 0 && position <= 5) {
            fromDate = format.format(from.getTime());
            toDate = format.format(to.getTime());
        } else {
            fromDate = fragment.fromDateView.getText().toString();
            toDate = fragment.toDateView.getText().toString();
        }
        ((Epassbook) fragment.getActivity()).requestStatement(accountSpinner.getSelectedItem().toString(), fromDate, toDate);
        dialog.dismiss();
    }
}
