/*
 * Statement screen setup. onCreateView binds the views, fills the account spinner from
 * AppConstants.accountNumbers and the type spinner with the two typeOptions. It then attaches
 * EpassbookClickListener instances by index and a RateTypeSelectedListener built with 19. Date
 * pickers start on today and pass a fresh Calendar to DatePickerListener, with 0 for the from-date
 * and 1 for the to-date. The order bindViews, setupAdapters, setListeners matters because the last
 * two use fields set by the first.
 */
package app.imps.payments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.imps.listeners.RateTypeSelectedListener;

import app.imps.adapters.TextArrayAdapter;

import models.AppConstants;

/**
 * Screen for choosing an account, a credit or debit type and a from/to date range; views are bound
 * and wired in onCreateView().
 */
public class StatementFragment extends Fragment {
    /**
     * Positions in typeSpinner follow this array: 0 is "Credit" and 1 is "Debit".
     */
    public final String[] typeOptions = {"Credit", "Debit"};
    public TextArrayAdapter accountAdapter;
    public EditText nameField;
    public EditText noteField;
    public String selectedType;
    public TextArrayAdapter typeAdapter;
    public Spinner accountSpinner;
    public TextView fromDateView;
    public TextView toDateView;
    public Button submitButton;
    public Spinner typeSpinner;
    public int toYear;
    public int fromYear;
    public int toMonth;
    public int fromMonth;
    public int toDay;
    public int fromDay;

    public final void bindViews(View root) {
        accountSpinner = root.findViewById(2131296896);
        typeSpinner = root.findViewById(2131296912);
        fromDateView = root.findViewById(2131297156);
        toDateView = root.findViewById(2131297162);
        nameField = root.findViewById(2131296504);
        noteField = root.findViewById(2131296505);
        submitButton = root.findViewById(2131296404);
    }

    /**
     * Parses both date views with dd-MMM-yyyy in the default locale and divides the difference by
     * 86,400,000 ms, truncating toward zero; the 1st to the 11th of one month gives 10. A parse
     * failure in either view returns 0.
     */
    public final long daysBetween() {
        long diff = 0;
        try {
            String pattern = "dd-MMM-yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            Date startDate = sdf.parse(fromDateView.getText().toString());
            Date endDate = sdf.parse(toDateView.getText().toString());
            diff = endDate.getTime() - startDate.getTime();
            // The divisor is computed in int arithmetic as 86,400,000, which fits in an int before
            // being applied to the long difference.
            diff = (diff / (24 * 60 * 60 * 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return diff;
    }

    public final void setListeners() {
        // Indexes 0, 1 and 2 go to the from-date view, the to-date view and the submit button;
        // EpassbookClickListener decides what each index does.
        fromDateView.setOnClickListener(new EpassbookClickListener(this, 0));
        toDateView.setOnClickListener(new EpassbookClickListener(this, 1));
        submitButton.setOnClickListener(new EpassbookClickListener(this, 2));
        typeSpinner.setOnItemSelectedListener(new RateTypeSelectedListener(19, this));
    }

    public final void setupAdapters() {
        // The account list is read from AppConstants.accountNumbers each time this runs.
        accountAdapter = new TextArrayAdapter(getActivity(), AppConstants.accountNumbers);
        accountSpinner.setAdapter(accountAdapter);
        accountAdapter.notifyDataSetChanged();
        typeAdapter = new TextArrayAdapter(getActivity(), typeOptions);
        typeSpinner.setAdapter(typeAdapter);
        typeAdapter.notifyDataSetChanged();
    }

    /**
     * Each picker opens on today rather than the last chosen date, because a new Calendar is
     * created per call and handed to DatePickerListener. The maximum date is the current moment,
     * so later days are disabled.
     */
    public final void showDatePicker(int which) {
        DatePickerDialog picker;
        if (which == 1) {
            Calendar cal = Calendar.getInstance();
            fromYear = cal.get(Calendar.YEAR);
            fromMonth = cal.get(Calendar.MONTH);
            fromDay = cal.get(Calendar.DAY_OF_MONTH);

            picker = new DatePickerDialog(getActivity(), new DatePickerListener(this, cal, 0), fromYear, fromMonth, fromDay);
            picker.getDatePicker().setMaxDate(System.currentTimeMillis());
            picker.show();
        } else {
            Calendar cal = Calendar.getInstance();
            toYear = cal.get(Calendar.YEAR);
            toMonth = cal.get(Calendar.MONTH);
            toDay = cal.get(Calendar.DAY_OF_MONTH);

            picker = new DatePickerDialog(getActivity(), new DatePickerListener(this, cal, 1), toYear, toMonth, toDay);
            picker.getDatePicker().setMaxDate(System.currentTimeMillis());
            picker.show();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If binding or setup throws, the exception is printed and the inflated root is still
        // returned.
        View root = inflater.inflate(2131492985, container, false);
        try {
            bindViews(root);
            setupAdapters();
            setListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root;
    }
}
