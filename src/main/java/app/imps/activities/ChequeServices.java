/*
 * Shows a cheque services menu with bottom navigation. onCreate calls setupViews, binds the
 * RecyclerView and BottomNavigationView, marks the cheque tab, and fills the menu with two
 * MenuItem3 entries. It then attaches the navigation listener and loads the saved profile picture.
 * handleResponse reacts only to logout replies, and back press returns to Dashboard instead of
 * finishing.
 */
package app.imps.activities;

import androidx.core.content.ContextCompat;

import navigation.NavState;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

import androidx.recyclerview.widget.DividerItemDecoration;

import org.json.JSONObject;

import app.imps.R;

import app.imps.adapters.StatusListAdapter;
import app.imps.listeners.ResponseHandler;
import app.listeners.NavigationActivity;

import models.MenuItem3;

public class ChequeServices extends NavigationActivity {

    public ChequeServices activity;

    public RecyclerView recyclerView;
    public StatusListAdapter serviceAdapter;

    public BottomNavigationView bottomNav;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheque_services);

        activity = this;
        try {
                setupViews();

                recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
                bottomNav = (BottomNavigationView) findViewById(R.id.BottomNavAcc);

                // The tab is selected before the listener is attached on the next lines, so this
                // selection is not passed to ResponseHandler.
                bottomNav.setSelectedItemId(R.id.cheque);

                initServices();

                bottomNav.setOnNavigationItemSelectedListener(new ResponseHandler(5, this));
                loadSavedProfilePicture();
        }
        catch (Exception ignored) {
        }
    }

    public final void initServices() {
        ArrayList optionList = new ArrayList<>();

        // In each entry, the third argument matches the simple name of an activity in this
        // package.
        optionList.add(new MenuItem3(getString(R.string.cheque_status), getString(R.string.cheque_status_message), "ChequeStatus"));
        optionList.add(new MenuItem3(getString(R.string.chequebook_request), getString(R.string.chequebook_request_message), "ChequebookRequest"));

        serviceAdapter = new StatusListAdapter(activity, optionList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));

        // A vertical divider whose drawable is replaced with line_divider2 before it is added to
        // the list.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.line_divider2);
        dividerItemDecoration.setDrawable(drawable);

        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(serviceAdapter);

        serviceAdapter.notifyDataSetChanged();
    }

    @Override
    public final void handleResponse(JSONObject response) {
        try {
            if (response.has("action")) {
                // Code -1 is checked before the action name, so it shows the network error dialog
                // for any action.
                if (response.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(activity, response.getString("response_message"));
                } else if (response.getString("action").equalsIgnoreCase("logout")
                        || response.getString("action").equalsIgnoreCase("/imps/customer/logout")) {
                    // On success, the logout message is shown through the network error dialog.
                    // Codes other than 1, 0 and -1 are ignored.
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        showNetworkErrorDialog(activity, getString(R.string.logout_message));
                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        showResponseErrorDialog(activity, response.getString("response_message"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        Intent i = new Intent(activity, Dashboard.class);
        // If a Dashboard is already in the task, CLEAR_TOP closes the activities above it, this
        // screen included.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // This is index 6 into the inherited navigation menu, so it must be a valid item index
        // there or getItem fails.
        NavState.selectedTab = 6;
        navigationView.getMenu().getItem(NavState.selectedTab).setChecked(true);
    }
}
