/*
 * Shows the IMPS accounts held in AppConstants.impsAccounts in a spinner and picks which of two
 * layouts is visible from whether that list has entries. Spinner selections go to a
 * RateTypeSelectedListener, and the toolbar's back navigation goes to a ScreenClickListener.
 */
package app.imps.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.imps.adapters.ArrayRowAdapter;
import app.imps.R;
import app.imps.listeners.RateTypeSelectedListener;
import base.BaseActivity;
import app.listeners.ScreenClickListener;

import models.AppConstants;

public class ViewMMID extends BaseActivity {

    public ViewMMID activity;
    public ArrayRowAdapter mmidAdapter;
    public TextView mmidText;
    public LinearLayout contentLayout, emptyLayout;
    public Toolbar toolbar;
    public Spinner mmidSpinner;

    public final void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbarHeader);
        contentLayout = (LinearLayout) findViewById(R.id.emptyFdAccountsView);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyMessageView);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mmidSpinner = (Spinner) findViewById(R.id.mmid_spinner);
        mmidText = (TextView) findViewById(R.id.spinner_selected);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_mmid);

        activity = this;

        try {

            initViews();

            // With one or more accounts, the layout bound from emptyFdAccountsView is hidden and
            // the one from emptyMessageView is shown; with none, it is the other way round. If
            // impsAccounts is null this call throws, and the catch below means neither listener is
            // attached.
            if (AppConstants.impsAccounts.size() > 0) {
                mmidAdapter = new ArrayRowAdapter((Context) activity, AppConstants.impsAccounts);
                mmidAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_1);
                mmidSpinner.setAdapter(mmidAdapter);
                mmidAdapter.notifyDataSetChanged();
                contentLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                contentLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }

            // The listeners are attached only after the adapter and layouts are set, so any
            // exception above leaves the screen without them.
            toolbar.setNavigationOnClickListener(new ScreenClickListener(6, this));
            mmidSpinner.setOnItemSelectedListener(new RateTypeSelectedListener(16, this));

        } catch (Exception e) {
            // Errors are only logged; the screen stays open with whatever was set up before the
            // failure.
            e.printStackTrace();
        }
    }
}
