/*
 * Shows a vertical, divider-separated list of complaint and feedback entries and reacts to JSON
 * replies about logout. onCreate inflates the layout and finds the RecyclerView before
 * setupOptionList runs, since that method needs recyclerView already set; any exception in that
 * chain is printed and the screen is left as far as it got. onStart checks navigation item 13, and
 * back navigation goes to Dashboard.
 */
package app.imps.activities;

import androidx.core.content.ContextCompat;

import navigation.NavState;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import androidx.recyclerview.widget.DividerItemDecoration;

import org.json.JSONObject;

import app.imps.R;

import app.listeners.NavigationActivity;

import app.imps.adapters.StatusListAdapter;

import models.MenuItem3;

public class ComplaintFeedbackOptions extends NavigationActivity
{
    /**
     * Holds this instance and is used as the Context for the divider and the back intent.
     */
    public ComplaintFeedbackOptions activity;
    public RecyclerView recyclerView;
    public StatusListAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_list);
        activity=this;
        try {
            setupViews();
            recyclerView = findViewById(R.id.recyclerView);

            setupOptionList();
            loadSavedProfilePicture();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void handleResponse(JSONObject jsonObject) {
        try
        {
            // A response_code of "-1" is checked before the action, so any action with that code
            // shows the network error dialog. A missing response_code or action throws
            // JSONException, which the catch below only prints.
            if (jsonObject.has("action"))
            {
                if (jsonObject.getString("response_code").equalsIgnoreCase("-1"))
                {
                    showNetworkErrorDialog(ComplaintFeedbackOptions.this, jsonObject.getString("response_message"));
                }
                else if (jsonObject.getString("action").equalsIgnoreCase("logout") || jsonObject.getString("action").equalsIgnoreCase("/imps/customer/logout"))
                {
                    if (jsonObject.getString("response_code").equalsIgnoreCase("1"))
                    {
                        showNetworkErrorDialog(ComplaintFeedbackOptions.this, getString(R.string.err_logout_success));
                    } else if (jsonObject.getString("response_code").equalsIgnoreCase("0"))
                    {
                        showResponseErrorDialog(ComplaintFeedbackOptions.this, jsonObject.getString("response_message"));
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void setupOptionList()
    {
        // The first entry is always added; a second is added only when the running package name
        // equals one of four fixed names, so the list has one or two rows.
        ArrayList<MenuItem3> items = new ArrayList<>();

        // Add items to the list
        items.add(new MenuItem3(getString(R.string.banking_services_complaint_feedback), getString(R.string.click_here_to_register_request), "BankingServicesComplaintFeedback"));
        if((getApplicationContext().getPackageName()).equals("app.imps.northbank") || (getApplicationContext().getPackageName()).equals("app.imps.southbank") || (getApplicationContext().getPackageName()).equals("app.imps.eastbank") || (getApplicationContext().getPackageName()).equals("app.imps.westbank")){
            items.add(new MenuItem3(getString(R.string.complaint_feedback_options),getString(R.string.complaint_feedback_options_sub_text),"ComplaintFeedbackOptions"));
        }

        // Pass data to the adapter
        adapter = new StatusListAdapter(this, items);

        // Bind the adapter to the RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        // Vertical divider drawn with the divide drawable between the rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.divide));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 13 is used both as the shared NavState value and as the menu item index; getItem throws
        // if the menu has fewer than 14 items.
        NavState.selectedTab= 13;
        navigationView.getMenu().getItem(NavState.selectedTab).setChecked(true);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this activity is not finished directly. With
        // FLAG_ACTIVITY_CLEAR_TOP, an existing Dashboard in the task has every activity above it,
        // including this one, removed.
        Intent dashboard_activity = new Intent(activity, Dashboard.class);
        // to clear the existing activities in the stack
        dashboard_activity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(dashboard_activity);
    }
}
