/*
 * Shows one page of account transactions for the account and date range passed in the launching
 * Intent, with previous and next buttons. initViews reads the extras and views. onStart then calls
 * fetchEntries to post the query for currentPage. handleResponse stores total_pages and calls
 * parseEntries, which builds entries and hands off to updatePagination to redraw the list and
 * buttons. currentPage, totalPages and entries are the state shared along this path. The paging
 * listeners set in onCreate are each given this activity.
 */
package app.imps.activities;

import app.callbacks.DividerDecoration;

import formatting.DateFormatter;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imps.ActivityProcess;
import app.imps.R;

import app.imps.adapters.MultiTypeAdapter;

import base.BaseActivity;
import app.listeners.EpassbookPageListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import network.ApiRequest;

import models.AppConstants;
import data.TransactionDetails;

public class EpassbookResult extends BaseActivity {
    public MultiTypeAdapter adapter;
    public LinearLayout emptyLayout;
    public TextView accountText, dateRangeText;
    public EpassbookResult activity;
    public LinearLayout resultsLayout;
    public RecyclerView recyclerView;
    public Toolbar toolbar;
    public ArrayList<TransactionDetails> entries;
    public String accountNumber, fromDate, toDate,
            activityType, minAmount, maxAmount, nature;
    /**
     * Taken from total_pages in each successful reply. It is reset to 0 in onDestroy.
     */
    public int totalPages = 0;
    /**
     * Sent as size in every request, so each page holds at most 10 rows.
     */
    public final int pageSize = 10;
    /**
     * The 1-based page number, sent as page in every request.
     */
    public int currentPage = 1;
    /**
     * A copy of totalPages, read only by the page label and the button visibility checks.
     */
    public int pageCount = 0;
    public TextView pageText, nextButton, prevButton;

    /**
     * Must run before fetchEntries, because it fills the account, date and filter fields that
     * onStart passes in. The toolbar title is hidden, so the account and date lines act as the
     * header.
     */
    public final void initViews() {
        toolbar = findViewById(R.id.toolbar);
        emptyLayout = findViewById(R.id.lyt_empty);
        resultsLayout = findViewById(R.id.lyt_results);
        LinearLayout layout = (LinearLayout) findViewById(2131296670);
        accountText = findViewById(R.id.account_number_value_text);
        dateRangeText = findViewById(R.id.date_range_value_text);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        recyclerView = findViewById(R.id.listRecyclerView);

        accountNumber = getIntent().getStringExtra("accno");
        fromDate = getIntent().getStringExtra("fromDate");
        toDate = getIntent().getStringExtra("toDate");
        activityType = getIntent().getStringExtra("activity");
        accountText.setText("A/C - " + accountNumber);
        dateRangeText.setText("Date - " + fromDate + " to " + toDate);
        pageText = findViewById(R.id.pageText);
        prevButton = findViewById(R.id.prevButton);
        nextButton = findViewById(R.id.nextButton);

        // Without an activity extra, activityType and the three filter strings become empty.
        // fetchEntries then takes the plain endpoint instead of failing on a null activityType.
        // With the extra, min comes from amountGreaterThan and max from amountLessThan.
        if (activityType == null || activityType.equals("") ||
                activityType.equals(null)) {
            minAmount = "";
            maxAmount = "";
            activityType = "";
            nature = "";
        } else {
            minAmount = getIntent().getStringExtra("amountGreaterThan");
            maxAmount = getIntent().getStringExtra("amountLessThan");
            activityType = getIntent().getStringExtra("activity");
            nature = getIntent().getStringExtra("nature");
        }
    }

    /**
     * The key name for the account is itself a decoded resource string. If that decode throws, the
     * outer catch prints the error and no request is sent.
     */
    public final void fetchEntries(
            String accno, String fromDate,
            String toDate, String min,
            String max, String nature) {
        String url = "";
        try {
            Map linkedHashMap = new LinkedHashMap();
            linkedHashMap.put(ActivityProcess.decode(getResources().getString(R.string.account_type_code)), accno);
            linkedHashMap.put("fromDate", fromDate);
            linkedHashMap.put("toDate", toDate);
            // size and page go in as Integers, not strings. For page 3 the body carries size 10
            // and page 3.
            linkedHashMap.put("size", pageSize);
            linkedHashMap.put("page", currentPage);

            // Only the exact value epassAdvSearch adds max, min and nature and picks the advanced
            // endpoint. Every other value uses the plain passbook endpoint.
            if (activityType.equals("epassAdvSearch")) {
                linkedHashMap.put("max", max);
                linkedHashMap.put("min", min);
                linkedHashMap.put("nature", nature);
                try {
                    url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                            .concat(ActivityProcess.decode(getString(R.string.advPassbookUrl)));
                } catch (Exception e) {
                    // an undecodable address leaves the request URL empty
                }

            } else {
                try {
                    url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                            .concat(ActivityProcess.decode(getString(R.string.passbookUrl)));
                } catch (Exception e) {
                    // an undecodable address leaves the request URL empty
                }
            }

            new ApiRequest(this.activity, url, "post",
                    linkedHashMap, AppConstants.token, this).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void parseEntries(JSONObject response) {
        try {
            // results arrives as a string that holds a JSON array, so it is read with getString
            // and then parsed.
            JSONArray jsonArray = new JSONArray(response.getString("results"));
            if (jsonArray.length() > 0) {
                resultsLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                // A fresh list is built on each reply. A row missing any field throws partway
                // through, and updatePagination is then skipped.
                entries = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    TransactionDetails transactionDetails = new TransactionDetails();
                    transactionDetails.amount = jsonArray.getJSONObject(i).getString("tnxAmount");
                    transactionDetails.name = jsonArray.getJSONObject(i).getString("tnxLongRem");
                    // Only the date is reformatted. Amounts and the other fields stay as the
                    // server's strings.
                    transactionDetails.date = DateFormatter.formatDate(jsonArray.getJSONObject(i).getString("tnxDate"));
                    transactionDetails.creditDebit = jsonArray.getJSONObject(i).getString("tnxNature");
                    transactionDetails.type = jsonArray.getJSONObject(i).getString("tnxType");
                    transactionDetails.remarks = jsonArray.getJSONObject(i).getString("remarks");
                    transactionDetails.headText = jsonArray.getJSONObject(i).getString("headTxt");
                    transactionDetails.txnIdentifier = jsonArray.getJSONObject(i).getString("txnIdentifier");
                    transactionDetails.accountNumber = jsonArray.getJSONObject(i).getString("accountNumber");
                    transactionDetails.headId = jsonArray.getJSONObject(i).getInt("headId");
                    entries.add(transactionDetails);
                }
                // Called only for a non-empty page. An empty reply hides the results layout and
                // leaves the old adapter in place behind it.
                updatePagination();
            } else {
                resultsLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updatePagination() {
        // The reply gives the page count.
        pageCount = totalPages;
        pageText.setText("Page " + currentPage + " / " + pageCount);
        // Traced with pageCount 3: page 1 hides prev and shows next, page 2 shows both, and page 3
        // shows prev only. With one page both buttons are hidden. With pageCount 0 on page 1, the
        // third case applies and next is shown.
        if ((currentPage == 1) && (pageCount == 1)) {
            nextButton.setVisibility(View.INVISIBLE);
            prevButton.setVisibility(View.INVISIBLE);
        } else if ((currentPage == pageCount) && (currentPage > 1)) {
            nextButton.setVisibility(View.INVISIBLE);
            prevButton.setVisibility(View.VISIBLE);
        } else if (currentPage == 1) {
            prevButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        } else if ((currentPage >= 1) && (currentPage <= pageCount)) {
            prevButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }
        // A new adapter is created on every page. The divider is added only once.
        adapter = new MultiTypeAdapter(activity, entries);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DividerDecoration(activity));
        }
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void handleResponse(JSONObject response) {
        try {
            if (response.has("action")) {
                if (response.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(this.activity, response.getString("response_message"));
                } else if (response.getString("response_code").equalsIgnoreCase("1")) {
                    if (response.getString("action").equalsIgnoreCase("statement")) {
                        // Stored before parseEntries, because updatePagination reads totalPages
                        // during parsing.
                        totalPages = response.getInt("total_pages");
                        parseEntries(response);
                    } else if (response.getString("action").equalsIgnoreCase("search")) {
                        totalPages = response.getInt("total_pages");
                        parseEntries(response);
                    }
                } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                    showResponseErrorDialog(this.activity, response.getString("response_message"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_epassbook_result);

        activity = this;
        try {
            // initViews and all three listeners share one try whose catch does nothing. A failure
            // part way leaves the remaining buttons without listeners and logs nothing.
            initViews();
            // The same listener class is attached three times, given 0 for the toolbar's up arrow,
            // 1 for next and 2 for previous.
            toolbar.setNavigationOnClickListener(
                    new EpassbookPageListener(activity, 0));
            nextButton.setOnClickListener(
                    new EpassbookPageListener(activity, 1));
            prevButton.setOnClickListener(
                    new EpassbookPageListener(activity, 2));
        } catch (Exception exception) {
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        totalPages = 0;
        currentPage = 1;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every start, including a return from another screen, so the current page is
        // fetched again each time.
        fetchEntries(
                accountNumber, fromDate, toDate,
                minAmount, maxAmount, nature);
    }
}
