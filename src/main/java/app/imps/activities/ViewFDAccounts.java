/*
 * Fetches the customer's fixed-deposit accounts when the screen opens and lists them, showing an
 * empty-state layout instead when there are none. onCreate binds the views and sends a GET
 * ApiRequest with AppConstants.token, naming this activity as the target for the reply.
 * handleResponse turns each result into an FdAccountDetails in accountList and then calls
 * setupRecyclerView to bind the list. The options menu adds a numeric search field whose query
 * listener is a ResponseHandler.
 */
package app.imps.activities;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imps.ActivityProcess;
import app.imps.R;
import app.imps.adapters.MultiTypeAdapter;
import app.imps.listeners.ResponseHandler;
import base.BaseActivity;
import app.listeners.ScreenClickListener;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import androidx.recyclerview.widget.DividerItemDecoration;

import org.json.JSONArray;
import org.json.JSONObject;

import network.ApiRequest;

import models.AppConstants;
import app.payload.FdAccountDetails;

public class ViewFDAccounts extends BaseActivity {

    public ViewFDAccounts activity;
    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    /**
     * Replaced by a new list on each successful reply; the adapter is handed this same reference.
     */
    public ArrayList accountList;
    public MultiTypeAdapter accountAdapter;

    public Toolbar toolbar;

    /**
     * Must run after accountList is filled, because the adapter takes the list reference as it
     * stands at the time of this call.
     */
    public final void setupRecyclerView() {
        MultiTypeAdapter adapter = new MultiTypeAdapter(7);
        adapter.source = activity;
        adapter.items = accountList;
        adapter.inflater = LayoutInflater.from(activity);
        accountAdapter = adapter;
        // A vertical list, with a drawable divider between rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration( activity, DividerItemDecoration.VERTICAL );
        dividerItemDecoration.setDrawable( ContextCompat.getDrawable(activity, R.drawable.horizontal_divider_20));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(accountAdapter);
        accountAdapter.notifyDataSetChanged();
    }

    @Override
    public final void handleResponse(JSONObject response) {

        try {
            // Replies without response_code are ignored. "-1" and "0" are compared as text, while
            // 1 is read as an integer, which also accepts "1".
            if(response.has("response_code")){
                if (response.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(activity, response.getString("response_message"));
                } else if (  response.getInt("response_code") == 1){

                    JSONArray fdDetails = response.getJSONArray("results");

                    accountList = new ArrayList();
                    // A successful reply with an empty array shows the empty layout without
                    // building an adapter.
                    if (fdDetails.length() > 0) {

                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        for (int i = 0; i < fdDetails.length(); i++) {

                            JSONObject accountObj = fdDetails.getJSONObject(i);

                            FdAccountDetails accountDetails = new FdAccountDetails();

                            // Every result must hold all seven keys; one missing key throws,
                            // abandons the whole list and leaves the views as they were.
                            accountDetails.accountNumber = accountObj.getString("accountNo");
                            accountDetails.accountStatus = accountObj.getString("accountStatus");
                            accountDetails.accountOpenDate = accountObj.getString("accountOpenDate");
                            accountDetails.maturityAmount = accountObj.getDouble("maturityAmount");
                            // tdAmount is read as a long, so a fractional amount such as 5000.75
                            // becomes 5000, while maturityAmount keeps its decimals.
                            accountDetails.amount = accountObj.getLong("tdAmount");
                            accountDetails.maturityDate = accountObj.getString("maturityDate");
                            accountDetails.interestRate = accountObj.getDouble("printRate");

                            accountList.add(accountDetails);
                        }


                        setupRecyclerView();
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                } else if ( response.getString("response_code").equalsIgnoreCase("0")){

                    JSONArray fdDetails = response.getJSONArray("results");

                    // Code 0 with no results means there are no accounts, so the empty layout
                    // shows; code 0 with results shows the server's message instead.
                    if(fdDetails.length() <= 0){
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        showResponseErrorDialog( activity, response.getString("response_message"));
                    }

                }
            }
        } catch (Exception e) {
            // Failures are only logged; no dialog is shown.
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_fd_accounts);

        activity = this;

        // The views are looked up before the request is sent, because handleResponse toggles them.
        toolbar = (Toolbar) findViewById(R.id.toolbarHeader);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyView = (LinearLayout) findViewById(R.id.emptyFdAccountsView);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(new ScreenClickListener(5, this));

        // The request carries no parameters, but an empty map is still passed.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        String service = "";
        try {

            // The endpoint is built by running two stored strings through ActivityProcess.process
            // and joining the results; any exception here is swallowed, and the request below is
            // sent anyway.
            service = ActivityProcess.process("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.process(getString(R.string.view_fd_accounts_service)));

        } catch (Exception e) {

        }
        ApiRequest apiRequest = new ApiRequest(activity, service, "get", linkedHashMap , AppConstants.token, this );
        apiRequest.execute();

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_transactions, menu);

        MenuItem filter = menu.findItem(R.id.search_account_list);
        SearchView searchView = (SearchView) filter.getActionView();

        searchView.setQueryHint(getString(R.string.search_mini_statement));
        // Restricts the search keyboard to digits.
        searchView.setInputType(InputType.TYPE_CLASS_NUMBER);

        // The search text view is reached through the appcompat search_src_text id so that its
        // hint and text colours can be set.
        EditText searchPlate = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchPlate.setHintTextColor(getResources().getColor(R.color.theme_green_600));
        searchPlate.setTextColor(getResources().getColor(R.color.theme_white));

        searchView.setOnQueryTextListener(new ResponseHandler(20,this));

        return super.onCreateOptionsMenu(menu);
    }
}
