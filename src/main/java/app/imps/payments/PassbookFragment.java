/*
 * Passbook screen where the user picks an account and a from/to date range, then either opens the
 * statement result or, after a storage-permission check, a filter dialog. onCreateView binds
 * views, fills the account spinner from AppConstants.accountNumbers and attaches
 * ActionClickListener instances. Those listeners call back into showDatePicker,
 * checkPermissionAndShow and daysBetween, while DateSetListener writes picked dates into
 * fromCalendar, toCalendar and the two date views. The date views are shared mutable state:
 * showFilterDialog repoints fromDateView and toDateView at the dialog's fields, so later picks and
 * range checks act on those fields.
 */
package app.imps.payments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import utils.EditTextUtils;

import l.IndexedClickListener;

import dialogs.PermissionDialog;

import app.imps.adapters.TextArrayAdapter;

import models.AppConstants;

import app.payload.NamePair;

public class PassbookFragment extends Fragment {
    /**
     * Both calendars start at the current time and then keep the last picked date, so each picker
     * reopens on it.
     */
    public final Calendar fromCalendar = Calendar.getInstance();
    public final Calendar toCalendar = Calendar.getInstance();
    /**
     * The result of the multiple-permission request goes to a PassbookPermissionHandler bound to
     * this fragment.
     */
    public final ActivityResultLauncher permissionLauncher;
    /**
     * When true, onResume calls checkPermissionAndShow again; that method sets it false before
     * prompting.
     */
    public boolean pendingPermissionCheck;
    public TextArrayAdapter accountAdapter;
    public Spinner accountSpinner;
    public TextView fromDateView;
    public TextView toDateView;
    public Button submitButton;
    public Button statementButton;
    /**
     * Range labels in dd-MMM form, filled by showFilterDialog to build its filter spinner entries.
     */
    public String monthStartLabel;
    public String todayLabel;
    public String currentLabel;
    /**
     * These hold the year, zero-based month and day last passed to a date picker.
     */
    public int fromYear;
    public int toYear;
    public int fromMonth;
    public int toMonth;
    public int fromDay;
    public int toDay;
    public String lastMonthStart;
    public String lastMonthEnd;
    public String threeMonthsStart;
    public String threeMonthsEnd;
    public String sixMonthsStart;
    public String sixMonthsEnd;

    public PassbookFragment() {
        // Registers the activity-result callback while the fragment is still being created
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PassbookPermissionHandler(this));
    }

    /**
     * This must run before setListeners, which dereferences every view bound here.
     */
    public final void bindViews(View root) {
        accountSpinner = root.findViewById(2131296896);
        fromDateView = root.findViewById(2131297156);
        toDateView = root.findViewById(2131297162);
        submitButton = root.findViewById(2131296404);
        statementButton = root.findViewById(2131296394);
    }

    /**
     * Builds and shows the filter dialog. It computes four date-range labels from the current
     * date, fills the filter, proof and account spinners, and wires the date fields, the submit
     * button and the two dismiss buttons.
     */
    public final void showFilterDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        final LayoutInflater inf = getLayoutInflater();
        View dialogView = inf.inflate(2131492957, null);

        // Dialog views
        Button btnSubmit          = dialogView.findViewById(2131296393);
        Button btnClear           = dialogView.findViewById(2131296411);
        ImageView btnClose        = dialogView.findViewById(2131296639);
        LinearLayout ll_date      = dialogView.findViewById(2131296696);
        Spinner spinner_filter    = dialogView.findViewById(2131296914);
        Spinner accountSpinner    = dialogView.findViewById(2131296896);
        Spinner proof_spinner     = dialogView.findViewById(2131296915);
        TextView txtFromDate      = dialogView.findViewById(2131297156);
        TextView txtToDate        = dialogView.findViewById(2131297162);

        // After this reassignment, DateSetListener, daysBetween and ActionClickListener act on the
        // dialog's date fields instead of the screen's.
        fromDateView = txtFromDate;
        toDateView   = txtToDate;

        try {
            Calendar cal = Calendar.getInstance();
            // Adding zero months leaves the date unchanged; field 5 is DAY_OF_MONTH, so the next
            // line moves to day 1 of the current month, giving a range such as the 01 to the 17
            // when today is the 17th.
            cal.add(Calendar.MONTH, 0);
            cal.set( 5, cal.getActualMinimum( 5));
            Date monthStart = cal.getTime();
            Date today      = Calendar.getInstance().getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM");
            monthStartLabel = sdf.format(monthStart);
            todayLabel      = sdf.format(today);

            cal = Calendar.getInstance();
            // The previous calendar month runs from its first day to its last, and
            // getActualMaximum accounts for month length; in March this yields the 01 to the 28 or
            // 29 of February.
            cal.add(Calendar.MONTH, -1);
            cal.set( 5, cal.getActualMinimum( 5));
            Date prevStart = cal.getTime();
            cal.set( 5, cal.getActualMaximum( 5));
            Date prevEnd   = cal.getTime();
            sdf = new SimpleDateFormat("dd-MMM");
            lastMonthStart = sdf.format(prevStart);
            lastMonthEnd   = sdf.format(prevEnd);

            cal = Calendar.getInstance();
            // Three months back starts on the 1st of the month three before the current one and
            // ends on the last day of the previous month, so the current month is excluded; in
            // April this yields 01-Jan to 31-Mar.
            cal.add(Calendar.MONTH, -3);
            cal.set( 5, cal.getActualMinimum( 5));
            Date threeStart = cal.getTime();
            cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, -1);
            cal.set( 5, cal.getActualMaximum( 5));
            Date threeEnd = cal.getTime();
            sdf = new SimpleDateFormat("dd-MMM");
            threeMonthsStart = sdf.format(threeStart);
            threeMonthsEnd   = sdf.format(threeEnd);

            cal = Calendar.getInstance();
            // The six-month range follows the same rule; in July it yields 01-Jan to 30-Jun.
            cal.add(Calendar.MONTH, -6);
            cal.set( 5, cal.getActualMinimum( 5));
            Date sixStart = cal.getTime();
            cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, -1);
            cal.set( 5, cal.getActualMaximum( 5));
            Date sixEnd = cal.getTime();
            sdf = new SimpleDateFormat("dd-MMM");
            sixMonthsStart = sdf.format(sixStart);
            sixMonthsEnd   = sdf.format(sixEnd);

            Calendar.getInstance().get( 1);
            Calendar.getInstance().get( 2);
            Date now = Calendar.getInstance().getTime();
            new SimpleDateFormat("dd-MMM").format(now);
            Calendar.getInstance().add(Calendar.YEAR, -1);
            Calendar.getInstance().get( 1);
            Calendar.getInstance().get( 2);
        } catch (Exception e) {
            // ignore date-formatting errors
        }

        // If the try block threw, labels set before the failure keep their new values and the rest
        // keep whatever they held before.
        String dateLabel1 = EditTextUtils.concat(new StringBuilder()
                .append(getString(2131820546))
                .append(" (").append(monthStartLabel).append("  to "), todayLabel, ")");
        String dateLabel2 = EditTextUtils.concat(new StringBuilder()
                .append(getString(2131820555))
                .append(" (").append(lastMonthStart).append("  to "), lastMonthEnd, ")");
        String dateLabel3 = EditTextUtils.concat(new StringBuilder()
                .append(getString(2131820552))
                .append(" (").append(threeMonthsStart).append("  to "), threeMonthsEnd, ")");
        String dateLabel4 = EditTextUtils.concat(new StringBuilder()
                .append(getString(2131820553))
                .append(" (").append(sixMonthsStart).append("  to "), sixMonthsEnd, ")");
        String dateLabel5 = getString(2131820545);
        String dateLabel6 = getString(2131820554);
        String dateLabel7 = getString(2131820558);

        // The spinner position of each label follows this array; SpinnerSelectListener compares
        // the selected text with the resource used for the seventh entry to decide whether the
        // custom date layout shows.
        String[] datesArray = new String[] {
                dateLabel1,
                dateLabel2,
                dateLabel3,
                dateLabel4,
                dateLabel5,
                dateLabel6,
                dateLabel7
        };

        // The first four entries pair a string resource with a computed range, and the last three
        // are plain resource strings.
        ArrayAdapter<String> adapter1 = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, datesArray);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_filter.setAdapter(adapter1);
        // Through ActionClickListener, indexes 4 and 5 reach showDatePicker(1) and
        // showDatePicker(2), like the screen's own date fields.
        txtFromDate.setOnClickListener(new ActionClickListener(this, 4));
        txtToDate.setOnClickListener(new ActionClickListener(this, 5));
        spinner_filter.setOnItemSelectedListener(new SpinnerSelectListener(this, spinner_filter, ll_date));

        String[] proofOptions = getResources().getStringArray(2130903041);
        ArrayAdapter<String> adapter2 = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, proofOptions);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        proof_spinner.setAdapter(adapter2);
        // Reuses the adapter from onCreateView(), so the dialog lists the same accounts.
        accountSpinner.setAdapter(accountAdapter);

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();

        // The listeners are attached after show(); IndexedClickListener receives this fragment,
        // both dialog spinners, the dialog and 5, while Clear and Close only dismiss.
        btnSubmit.setOnClickListener(new IndexedClickListener(this, spinner_filter, accountSpinner, dialog, 5));
        btnClear.setOnClickListener(new DialogDismissListener(dialog, 0));
        btnClose.setOnClickListener(new DialogDismissListener(dialog, 1));
    }


    /**
     * Parses both date views with dd-MMM-yyyy in Locale.US and divides the millisecond difference
     * by 86,400,000, truncating toward zero; from the 1st to the 31st of one month gives 30. If
     * either view is empty or in another format, the exception is caught and 0 is returned.
     */
    public final long daysBetween() {
        long daysDiff = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
            Date date1 = sdf.parse(fromDateView.getText().toString());
            Date date2 = sdf.parse(toDateView.getText().toString());
            long diffInMs = date2.getTime() - date1.getTime();
            daysDiff = diffInMs / (1000L * 24L * 3600L);
            Log.i("daysBetween", "" + daysDiff);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return daysDiff;
    }

    public final void setListeners() {
        // Indexes map to ActionClickListener cases: 0 opens the from-date picker, 1 the to-date
        // picker, 2 validates and opens the result, and 3 runs the permission check before the
        // filter dialog.
        fromDateView.setOnClickListener(new ActionClickListener(this, 0));
        toDateView.setOnClickListener(new ActionClickListener(this, 1));
        submitButton.setOnClickListener(new ActionClickListener(this, 2));
        statementButton.setOnClickListener(new ActionClickListener(this, 3));
    }

    // Below API 33 checks WRITE_EXTERNAL_STORAGE and shows the permission rationale if needed; otherwise opens the filter dialog
    public final void checkPermissionAndShow() {
        int sdk = Build.VERSION.SDK_INT;
        // A value of 0 is PackageManager.PERMISSION_GRANTED; on API 33 and above no check is made
        // and the else branch runs directly.
        if (sdk < 33 && ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            // Cleared here so onResume does not repeat the prompt.
            pendingPermissionCheck = false;
            ArrayList<NamePair> rationale = new ArrayList<>();
            rationale.add(
                    new NamePair(
                            "READ/Write files in Storage",
                            "This Permission is Required to Read Images from the storage"
                    )
            );
            // PermissionDialog receives the rationale list and a new PassbookPermissionHandler for
            // this fragment.
            PermissionDialog.show(getActivity(), rationale, new PassbookPermissionHandler(this));
        } else {
            // This toast is also shown on API 33 and above, where no permission was checked.
            Toast.makeText(getActivity(), "Permissions already granted", Toast.LENGTH_SHORT).show();
            showFilterDialog();
        }
    }


    /**
     * A value of 1 opens the from picker, and any other value opens the to picker. Each picker
     * starts at its calendar's stored date, with fields 1, 2 and 5 being YEAR, MONTH and
     * DAY_OF_MONTH. The maximum date is set to the current moment, so days after today cannot be
     * chosen.
     */
    public final void showDatePicker(int which) {
        DatePickerDialog picker;
        if (which == 1) {         // From Date
            Calendar cal = fromCalendar;
            fromYear  = cal.get( 1);
            fromMonth = cal.get( 2);
            fromDay   = cal.get( 5);
            picker    = new DatePickerDialog(getActivity(), new DateSetListener(this, 0), fromYear, fromMonth, fromDay);
            picker.getDatePicker().setMaxDate(System.currentTimeMillis());
            picker.show();
        } else {                  // To Date
            Calendar cal = toCalendar;
            toYear  = cal.get( 1);
            toMonth = cal.get( 2);
            toDay   = cal.get( 5);
            picker  = new DatePickerDialog(getActivity(), new DateSetListener(this, 1), toYear, toMonth, toDay);
            picker.getDatePicker().setMaxDate(System.currentTimeMillis());
            picker.show();
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If setup throws, the exception is printed and the inflated root is still returned.
        View root = inflater.inflate(2131492987, container, false);

        try {
            bindViews(root);

            // The adapter is kept in a field because showFilterDialog reuses it for the dialog's
            // account spinner.
            accountAdapter = new TextArrayAdapter(getActivity(), AppConstants.accountNumbers);

            accountSpinner.setAdapter(accountAdapter);
            accountAdapter.notifyDataSetChanged();
            setListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root;
    }


    @Override
    public final void onResume() {
        super.onResume();
        // The permission flow repeats on resume only while pendingPermissionCheck is true.
        if (pendingPermissionCheck) {
            checkPermissionAndShow();
        }
    }
}
