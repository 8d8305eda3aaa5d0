/*
 * Shows a two-entry list, cheque upload then cheque history, on a screen that also has bottom
 * navigation and a side menu. onCreate inflates the layout, finds the views, marks the positive
 * pay tab, fills the list and only then attaches the navigation listener. onStart then checks the
 * side-menu entry at index 11. Each method wraps its steps in a try block with an empty catch, so
 * an exception ends the remaining steps of that method without any message.
 */
package app.imps.activities;

import androidx.core.content.ContextCompat;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imps.adapters.StatusListAdapter;
import app.imps.R;
import app.listeners.NavigationActivity;
import app.imps.listeners.ResponseHandler;
import models.MenuItem3;
import navigation.NavState;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

import androidx.recyclerview.widget.DividerItemDecoration;

public class PositivePayDashboard extends NavigationActivity
{
    /**
     * Set to this instance in onCreate before setupChequeList runs, which passes it to the adapter
     * and the divider as their Context.
     */
    public PositivePayDashboard activity;
    public RecyclerView recyclerView;
    public BottomNavigationView bottomNavigation;
    public StatusListAdapter adapter;

    /**
     * Needs recyclerView and activity already assigned, which onCreate does first; if either is
     * null, the exception ends the method inside the catch and the list stays empty.
     */
    public final void setupChequeList()
    {
        try
        {
            ArrayList<MenuItem3> vector = new ArrayList<>();

            // Each entry uses the same label string for its first two arguments, plus a fixed key
            // string handed on to StatusListAdapter; the add order sets the display order.
            MenuItem3 item2 = new MenuItem3(getString(R.string.cheque_upload), getString(R.string.cheque_upload), "ChequeUpload");
            vector.add(item2);

            MenuItem3 item1 = new MenuItem3(getString(R.string.cheque_list), getString(R.string.cheque_list), "ChequeHistory");
            vector.add(item1);

            adapter = new StatusListAdapter(activity, vector);
            recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
            itemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.divider));
            // A new divider is added on every call, so calling this method twice on the same
            // RecyclerView would stack two dividers.
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheque);
        // Assigned outside the try so it is set even if a later view lookup throws.
        activity = PositivePayDashboard.this;
        try
        {
            setupViews();
            recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            bottomNavigation = findViewById(R.id.navigation);
            // The tab is selected before the listener is attached at the next step, so this
            // selection does not go through ResponseHandler.
            bottomNavigation.setSelectedItemId(R.id.positive_pay);

            setupChequeList();
            bottomNavigation.setOnNavigationItemSelectedListener(new ResponseHandler(10, this));
            loadSavedProfilePicture();
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        try
        {
            // The stored index is then used as a menu position, so the side menu must hold at
            // least 12 items; otherwise getItem throws and the check is skipped.
            NavState.selectedTab = 11;
            navigationView.getMenu().getItem(NavState.selectedTab).setChecked(true);
        }
        catch (Exception e)
        {

        }
    }
}
