/*
 * Fetches and lists the cheque history for one account and date range. initViews reads the account
 * number and dates from the launching Intent extras "accno", "fromDate" and "toDate", and onCreate
 * builds a request from them and runs an ApiRequest with this activity as the last argument.
 * handleResponse turns the returned results into StatusItem rows holding the cheque number, date,
 * amount, beneficiary name and status, and setupRecyclerView binds them to the list. The results
 * and empty layouts are toggled so that only one of them shows after a response.
 */
package app.imps.activities;

import app.callbacks.DividerDecoration;
import watchers.ActionClickListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imps.ActivityProcess;
import app.imps.R;

import app.imps.adapters.StatusListAdapter;
import base.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import network.ApiRequest;

import models.AppConstants;
import app.payload.StatusItem;

public class ChequeHistoryDetailActivity extends BaseActivity {
    public ChequeHistoryDetailActivity activity;

    public Toolbar toolbar;

    /**
     * Filled from Intent extras in initViews; each is null when its extra is missing.
     */
    public String fromDate, toDate, accountNumber;

    /**
     * Raw list of StatusItem objects. It is rebuilt on each successful non-empty response, before
     * setupRecyclerView hands it to the adapter.
     */
    public ArrayList chequeList;

    public LinearLayout emptyLayout, resultsLayout;
    public RecyclerView recyclerView;
    public StatusListAdapter detailAdapter;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheque_history_details);

        activity = ChequeHistoryDetailActivity.this;

        try {
            // This must run before the request below, because it copies the account number and
            // dates out of the Intent into the fields used as post values.
            initViews();

            toolbar.setNavigationOnClickListener(new ActionClickListener(18, this));
        }
        catch (Exception ignored) {
        }

        // A LinkedHashMap keeps the parameters in insertion order: account, then from date, then
        // to date.
        LinkedHashMap<String, String> postValues = new LinkedHashMap<>();
        // The URL stays empty if decoding throws before the assignment below.
        String url = "";
        try {
            postValues.put(ActivityProcess.decode(this.getResources().getString(R.string.account)), accountNumber);
            postValues.put(ActivityProcess.decode(this.getResources().getString(R.string.from_date)), fromDate);
            postValues.put(ActivityProcess.decode(this.getResources().getString(R.string.to_date)), toDate);
            url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                    .concat(ActivityProcess.decode(this.getString(R.string.get_cheque_history)));

        }
        catch (Exception ignored) {

        }
        // This runs even when the block above failed part way, so the request can go out with an
        // empty URL or fewer parameters. This activity is passed as the last argument.
        ApiRequest request = new ApiRequest(activity, url, "get", postValues, AppConstants.token, this);
        request.execute();
    }

    public final void initViews() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        Intent i = getIntent();
        accountNumber = i.getStringExtra("accno");
        fromDate = i.getStringExtra("fromDate");
        toDate = i.getStringExtra("toDate");

        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout1);
        resultsLayout = (LinearLayout) findViewById(R.id.results_layout1);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    public final void setupRecyclerView() {
        Context applicationContext = getApplicationContext();
        // The adapter is configured through its fields rather than a constructor. The application
        // context is used for both its context and its inflater.
        StatusListAdapter adapter = new StatusListAdapter();
        adapter.context = applicationContext;
        adapter.items = chequeList;
        adapter.inflater = LayoutInflater.from(applicationContext);
        detailAdapter = adapter;
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));

        RecyclerView.ItemDecoration dividerItemDecoration = new DividerDecoration(getApplicationContext());
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(detailAdapter);

        detailAdapter.notifyDataSetChanged();

    }

    @Override
    public final void handleResponse(JSONObject response) {
        try {
            // Responses without an action key are ignored. Code -1 is checked before the action,
            // so it shows the network error dialog whatever the action is.
            if (response.has("action")) {
                if (response.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(activity, response.getString("response_message"));
                } else if (response.getString("action").equalsIgnoreCase("get_cheque_history")) {
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        // A code 1 response with no results key changes neither layout.
                        if (response.has("results")) {

                            // The results are parsed here only to be logged. The loop below reads
                            // the array again with getJSONArray.
                            JSONArray list = new JSONArray(response.getString("results"));
                            Log.d("AccountResults", list.toString());

                            JSONArray results = response.getJSONArray("results");
                            if (results.length() > 0) {
                                resultsLayout.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                                chequeList = new ArrayList();
                                for (int i = 0; i < results.length(); i++) {
                                    StatusItem item = new StatusItem();
                                    JSONObject ob = results.getJSONObject(i);
                                    // The keys chequeNo, amount, benfName and ppayStatus are
                                    // required. If one is missing, the exception ends the loop and
                                    // skips setupRecyclerView, while the results layout is already
                                    // visible.
                                    item.firstValue = ob.getString("chequeNo");

                                    if (ob.has("chequeDate")) {

                                        item.secondValue = ob.getString("chequeDate");

                                    } else {

                                        // Placeholder text when the cheque has no date
                                        item.secondValue = "Null";
                                    }

                                    item.thirdValue = ob.getString("amount");
                                    item.fourthValue = ob.getString("benfName");
                                    item.status = ob.getString("ppayStatus");

                                    chequeList.add(item);
                                }
                                setupRecyclerView();
                            } else {
                                resultsLayout.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        resultsLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(getApplicationContext(), response.getString("response_message"), Toast.LENGTH_SHORT).show();
                    } else if (response.getString("response_code").equalsIgnoreCase("-2")) {
                        resultsLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(getApplicationContext(), response.getString("response_message"), Toast.LENGTH_SHORT).show();
                    } else {
                        resultsLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(getApplicationContext(), response.getString("response_message"), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            // A JSONException from a missing key lands here and is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Back press goes through showActionDialog with this class's name as the tag, instead of
     * finishing directly.
     */
    @Override
    public final void onBackPressed() {
        showActionDialog(activity, getString(R.string.confirm), getString(R.string.exit_activity_conf), "ChequeHistoryDetailActivity");
    }

}
