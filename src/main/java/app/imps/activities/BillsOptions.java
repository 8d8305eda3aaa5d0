/*
 * Shows a two-entry bill menu, tagged "Recharge" and "BillsInstaPay", as a divided vertical list
 * on a navigation screen. It marks navigation item 10 as current on each start and sends Back to
 * the dashboard.
 */
package app.imps.activities;

import androidx.core.content.ContextCompat;

import navigation.NavState;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imps.R;

import java.util.ArrayList;

import androidx.recyclerview.widget.DividerItemDecoration;

import app.listeners.NavigationActivity;

import app.imps.adapters.StatusListAdapter;

import models.MenuItem3;

public class BillsOptions extends NavigationActivity {
	public BillsOptions activity;
	public RecyclerView recyclerView;
	public StatusListAdapter optionsAdapter;

	@Override
	public final void onStart() {
		super.onStart();
		// Runs on every start, not only on creation, so the highlight comes back when the user
		// returns here; the navigation menu must hold at least eleven items for getItem(10).
		NavState.selectedTab = 10;
		navigationView.getMenu().getItem(NavState.selectedTab).setChecked(true);
	}

	@Override
	public final void onBackPressed() {
		Intent intent = new Intent(activity, Dashboard.class);
		// CLEAR_TOP reuses a Dashboard already in the back stack and closes the screens above it,
		// in place of the default finish.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	public final void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.activity_billsoptions);
		activity = this;
		setupViews();
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		ArrayList<MenuItem3> menuArray = new ArrayList<>();
		menuArray.add(new MenuItem3(getString(2131821349), getString(2131821350), "Recharge"));
		menuArray.add(new MenuItem3(getString(2131821342), getString(2131821344), "BillsInstaPay"));
		optionsAdapter = new StatusListAdapter(activity, menuArray);
		recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayout.VERTICAL, false));

		DividerItemDecoration divider = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
		divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.line_divider));
		recyclerView.addItemDecoration(divider);
		recyclerView.setAdapter(optionsAdapter);
		optionsAdapter.notifyDataSetChanged();
		loadSavedProfilePicture();
	}

}
