/*
 * Screen that lists three fixed numbers in a spinner, sending toolbar navigation to
 * ActionClickListener and submit clicks to PlaceholderClickListener.
 */
package app.imps.activities;

import watchers.ActionClickListener;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import app.imps.adapters.TextArrayAdapter;
import app.imps.R;
import base.BaseActivity;
import app.listeners.PlaceholderClickListener;

public class StopPaymentsRequest extends BaseActivity {
    public StopPaymentsRequest activity;
    public Toolbar toolbar;
    public Spinner numberSpinner;
    public Button submitButton;
    /**
     * Entries shown in numberSpinner through TextArrayAdapter, in this array's order.
     */
    public final String[] phoneNumbers = {"1111111111","2222222222","3333333333"};

    public TextArrayAdapter numberAdapter;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_stop_payments_request);
        activity = this;
        //Views
        toolbar = (Toolbar)findViewById(R.id.second_toolbar);
        numberSpinner = (Spinner)findViewById(R.id.spinner_account_numbers);
        EditText reasonEditText = (EditText)findViewById(R.id.edittext_reason);
        submitButton = (Button)findViewById(R.id.button_submit);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The adapter is attached before notifyDataSetChanged, so the spinner is told to draw all
        // three entries.
        numberAdapter = new TextArrayAdapter(activity, phoneNumbers);
        numberSpinner.setAdapter(numberAdapter);
        numberAdapter.notifyDataSetChanged();

        // Navigation clicks go to ActionClickListener with code 28 and this activity.
        toolbar.setNavigationOnClickListener(new ActionClickListener(28, this));
        submitButton.setOnClickListener(new PlaceholderClickListener(1));
    }
}
