/*
 * Pages through the branch list, ten branches per request. fetchBranches asks for currentPage, and
 * handleResponse replaces branches with that page's entries and records total_pages. showBranches
 * then updates the page label, the previous and next buttons and a fresh adapter. The next and
 * previous listeners and the search watcher are attached in onCreate and share this paging state.
 */
package app.imps.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imps.ActivityProcess;
import app.imps.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import base.BaseActivity;
import app.listeners.BranchListClickListener;

import app.imps.adapters.DataAdapter;

import network.ApiRequest;

import app.payload.AccountSummary;

import watchers.MultiTextWatcher;

public class BranchList extends BaseActivity {
	public BranchList activity;
	public Toolbar toolbar;
	public TextView pageIndicator, nextButton, previousButton;
	public RecyclerView recyclerView;
	public DataAdapter branchAdapter;
	public ArrayList branches;
	public EditText searchInput;
	public static final int FIRST_PAGE = 0;
	public final int pageSize = 10;
	/**
	 * Pages are numbered from 1, and totalPages stays 0 until the first successful reply sets it.
	 */
	public int currentPage = 1;
	public int totalPages;

	/*
	 * ============================================================================================================= fetchBranches(): requests the
	 * current page of the branch list
	 * =============================================================================================================
	 */
	public final void fetchBranches() {
		String url = "";
		LinkedHashMap postData = new LinkedHashMap<>();
		// Sent as the page and size parameters of a GET request that carries no token.
		postData.put("page", currentPage);
		postData.put("size", pageSize);

		try {
			url = ActivityProcess.b("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
					.concat(ActivityProcess.b(getString(2131821067)));
			Log.d("str_url", url);
		} catch (Exception e) {
		}
		new ApiRequest(activity, url, "get", postData, "", this).execute();
	}

	/*
	 * ============================================================================================================= showBranches(): shows the paging
	 * state and the branch list
	 * =============================================================================================================
	 */
	public final void showBranches() {
		pageIndicator.setText("Page " + currentPage + " / " + totalPages);

		// With totalPages 3, page 1 hides previous, page 2 shows both buttons and page 3 hides
		// next; with a single page, both buttons are hidden. INVISIBLE keeps the space the buttons
		// take, so the row does not reflow.
		if (currentPage == totalPages && currentPage == 1) {
			nextButton.setVisibility(View.INVISIBLE);
			previousButton.setVisibility(View.INVISIBLE);

		} else {
			if (currentPage == totalPages && currentPage > 1) {
				nextButton.setVisibility(View.INVISIBLE);
				previousButton.setVisibility(View.VISIBLE);
			} else {
				if (currentPage == 1) {
					previousButton.setVisibility(View.INVISIBLE);
					nextButton.setVisibility(View.VISIBLE);
				} else {
					if (currentPage >= 1 && currentPage <= totalPages) {
						previousButton.setVisibility(View.VISIBLE);
						nextButton.setVisibility(View.VISIBLE);
					}
				}

			}
		}

		// A new adapter in mode 0 is built for each page over the freshly built list and replaces
		// the previous adapter.
		DataAdapter adapter = new DataAdapter(0);
		adapter.items = branches;
		adapter.inflater = LayoutInflater.from(activity);
		branchAdapter = adapter;
		recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayout.VERTICAL, false));
		recyclerView.setAdapter(branchAdapter);
		branchAdapter.notifyDataSetChanged();
	}

	@Override
	public final void handleResponse(JSONObject jsonData) {
		try {
			Log.i("obj", String.valueOf(jsonData));
			if (jsonData.has("action")) {

				if (jsonData.getString("action").equalsIgnoreCase("branch_list")) {
					if (jsonData.getString("response_code").equalsIgnoreCase("1")) {
						if (jsonData.has("results")) {
							// A new list is made for each reply, so every page replaces the
							// previous one rather than adding to it.
							branches = new ArrayList<AccountSummary>();

							totalPages = jsonData.getInt("total_pages");
							JSONArray ackList = new JSONArray(jsonData.getString("results").toString());
							for (int i = 0; i < ackList.length(); i++) {
								JSONObject branchListObj = new JSONObject(ackList.getJSONObject(i).toString());
								// Every key must be present. A missing one throws JSONException,
								// which drops the whole page and shows the load error.
								String branchName = BaseActivity.trimValue(branchListObj.getString("branchName"));
								String address = BaseActivity.trimValue(branchListObj.getString("address"));
								String district = BaseActivity.trimValue(branchListObj.getString("district"));
								String state = BaseActivity.trimValue(branchListObj.getString("state"));
								String phone = BaseActivity.trimValue(branchListObj.getString("phone"));
								String ifsc = BaseActivity.trimValue(branchListObj.getString("ifsc"));
								AccountSummary accountSummary = new AccountSummary();
								accountSummary.branchName = branchName;
								accountSummary.address = address;
								accountSummary.state = state;
								accountSummary.phone = phone;
								accountSummary.ifsc = ifsc;
								branches.add(accountSummary);

							}
							showBranches();
						}
					} else {
						// Any code other than "1" shows the server message and leaves the previous
						// page on screen.
						showResponseErrorDialog(activity, jsonData.getString("response_message"));

					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			showResponseErrorDialog(activity, "Unable to load branch list");
		}

	}

	@Override
	public final void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.activity_branchlist);
		activity = this;
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		searchInput = (EditText) findViewById(R.id.searchInput);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		pageIndicator = (TextView) findViewById(R.id.pageIndicator);
		previousButton = (TextView) findViewById(R.id.previousButton);
		nextButton = (TextView) findViewById(R.id.nextButton);

		// One listener class serves three views, told apart by codes 0, 1 and 2 for navigation,
		// next and previous. The search box gets watcher code 5, and the first page is requested
		// at once.
		toolbar.setNavigationOnClickListener(new BranchListClickListener(this, 0));
		searchInput.addTextChangedListener(new MultiTextWatcher(5, this));
		nextButton.setOnClickListener(new BranchListClickListener(this, 1));
		previousButton.setOnClickListener(new BranchListClickListener(this, 2));
		fetchBranches();
	}

}
