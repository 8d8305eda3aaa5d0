/*
 * Shows the EMI rows passed from Calculator in a vertical list with DataAdapter mode 1; without
 * the extra the list stays empty.
 */
package app.imps.activities;

import watchers.ActionClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imps.R;

import java.util.ArrayList;

import base.BaseActivity;

import app.imps.adapters.DataAdapter;

import app.payload.DetailItem;

public class CalculatorResult extends BaseActivity {
	public CalculatorResult activity;
	/**
	 * Starts empty so the adapter always has a list, even when no extra arrives.
	 */
	public ArrayList installments = new ArrayList();
	public Toolbar toolbar;
	public RecyclerView recyclerView;
	public DataAdapter installmentAdapter;

	@Override
	public final void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.activity_calculator_result);
		activity = this;
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		// Reads under the same key Calculator writes, DetailItem's simple class name.
		if (getIntent().hasExtra(DetailItem.class.getSimpleName())) {
			installments = (ArrayList) getIntent().getSerializableExtra(DetailItem.class.getSimpleName());
		}
		DataAdapter adapter = new DataAdapter(1);
		adapter.items = installments;
		adapter.inflater = LayoutInflater.from(activity);
		installmentAdapter = adapter;
		recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayout.VERTICAL, false));
		recyclerView.setAdapter(installmentAdapter);
		installmentAdapter.notifyDataSetChanged();
		// Toolbar navigation goes to the shared ActionClickListener with code 15.
		toolbar.setNavigationOnClickListener(new ActionClickListener(15, this));
	}

}
