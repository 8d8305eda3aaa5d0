/*
 * Shows a form for picking an account and a date range for cheque history. onCreate inflates the
 * layout, and initViews binds the toolbar, the two date fields, the account spinner and the submit
 * button. The spinner is then filled from the shared AppConstants.accountNumbers list, and
 * setListeners attaches the click handlers. Back press does not finish the screen directly; it
 * goes through showActionDialog with this class's name as the tag.
 */
package app.imps.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.Calendar;

import app.imps.adapters.TextArrayAdapter;

import app.imps.R;

import base.BaseActivity;
import app.listeners.ChequeHistoryClickListener;
import app.listeners.DatePickerListener;
import app.listeners.DatePickerOpener;

import models.AppConstants;

public class ChequeHistory extends BaseActivity {
    public ChequeHistory activity;
    public Toolbar toolbar;

    public CoordinatorLayout rootLayout;

    public TextView fromDateView,toDateView;

    public Spinner accountSpinner;

    public TextArrayAdapter chequeAdapter;

    /**
     * Shared calendar for the date fields, set to the current date and time when the activity
     * object is built.
     */
    public final Calendar calendar = Calendar.getInstance();

    public Button submitButton;

    /**
     * Starts false, and nothing in this class changes it.
     */
    public boolean dateFilterEnabled = false;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheque_history);

        activity = this;

        try {

            initViews();

            // The spinner lists AppConstants.accountNumbers, so that list must already be filled
            // before this screen opens.
            chequeAdapter = new TextArrayAdapter(activity, AppConstants.accountNumbers);
            accountSpinner.setAdapter(chequeAdapter);
            chequeAdapter.notifyDataSetChanged();

            // This runs only after initViews has set the views. If anything above throws, the
            // empty catch leaves the screen with no listeners at all.
            setListeners();

        }
        catch (Exception e) {
        }
    }

    public final void initViews() {
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        rootLayout = (CoordinatorLayout) findViewById(R.id.rc);

        submitButton = (Button) findViewById(R.id.view_button);

        fromDateView = (TextView) findViewById(R.id.from_date);
        toDateView = (TextView) findViewById(R.id.to_date);

        accountSpinner = (Spinner) findViewById(R.id.account_number);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    public final void setListeners() {
        toolbar.setNavigationOnClickListener(new ChequeHistoryClickListener(this, 0));
        // One listener instance serves both date fields. The two openers differ only in their last
        // argument: 0 for the from field and 1 for the to field.
        DatePickerListener dateListener = new DatePickerListener(this, 0);
        fromDateView.setOnClickListener(new DatePickerOpener(this, dateListener, 0));
        toDateView.setOnClickListener(new DatePickerOpener(this, dateListener, 1));

        submitButton.setOnClickListener(new ChequeHistoryClickListener(this, 1));
    }


    @Override
    public final void onBackPressed() {
        showActionDialog(activity, getString(R.string.confirm), getString(R.string.exit_activity_conf), "ChequeHistory");
    }

}
