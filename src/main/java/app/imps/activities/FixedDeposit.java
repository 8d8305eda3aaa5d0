/*
 * Fixed deposit menu screen that is part of the navigation drawer and lists two entries,
 * certificate booking and FD account viewing, through StatusListAdapter. onCreate builds the
 * inherited views and then the list. onStart marks drawer item 7 as selected. Back always goes to
 * Dashboard, and handleResponse reacts only to logout replies.
 */
package app.imps.activities;

import app.imps.adapters.StatusListAdapter;
import app.imps.R;
import app.listeners.NavigationActivity;

import androidx.core.content.ContextCompat;

import navigation.NavState;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import androidx.recyclerview.widget.DividerItemDecoration;

import org.json.JSONObject;

import models.MenuItem3;

public class FixedDeposit extends NavigationActivity {

    public StatusListAdapter adapter;
    public FixedDeposit activity;
    public RecyclerView recyclerView;


    /**
     * Each MenuItem3 takes a title and description from string resources and a third key string
     * ("FdBooking" or "ViewFDAccounts") that is passed on to the adapter.
     */
    public final void setupRecyclerView() {
        ArrayList<MenuItem3> items = new ArrayList<>();
        MenuItem3 a = new MenuItem3(getString(R.string.book_certificate_text), getString(R.string.book_certificate_description),"FdBooking");
        items.add(a);
        a = new MenuItem3(getString(R.string.view_fd_accounts_text), getString(R.string.view_fd_accounts_description),"ViewFDAccounts");
        items.add(a);

        // recyclerView must already be bound, so this method runs only after findViewById in
        // onCreate.
        adapter = new StatusListAdapter(activity,items);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.recyclerview_divider));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_deposit);
        activity = this;
        try {
            // setupViews and loadSavedProfilePicture are inherited; an exception in any step stops
            // the remaining steps and is only printed.
            setupViews();
            recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
            setupRecyclerView();
            loadSavedProfilePicture();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed(){
        // super.onBackPressed is not called, so back never just finishes this screen; CLEAR_TOP
        // brings an existing Dashboard forward and removes screens above it.
        Intent intent = new Intent(activity, Dashboard.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public final void onStart(){
        super.onStart();
        // NavState.selectedTab is a shared static; getItem(7) needs the drawer menu to hold at
        // least eight items.
        NavState.selectedTab = 7;
        navigationView.getMenu().getItem(NavState.selectedTab).setChecked(true);
    }

    @Override
    public final void handleResponse(JSONObject response){
        try{
            //handle  api_failed server failure response ---------------------------------------------
            if(response.has("action")) {
                if (response.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(activity, response.getString("response_message"));
                }
                else if (response.getString("action").equalsIgnoreCase("logout") || response.getString("action").equalsIgnoreCase("/imps/customer/logout")) {
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        // Successful logout is reported through the network error dialog, using
                        // the logout success text.
                        showNetworkErrorDialog(activity,getString(R.string.logout_success_message));
                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        showResponseErrorDialog(activity, response.getString("response_message"));
                    }
                }

            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

    }
}
