/*
 * Shows recent transactions for an account picked from a spinner whose entries are rebuilt from
 * AppConstants.accountNumbers on every start. handleResponse turns a successful "miniStatement"
 * reply into TransactionDetails items, then rebuilds the list adapter over them. Other replies
 * show network or error dialogs. Back returns to Dashboard.
 */
package app.imps.activities;

import app.callbacks.DividerDecoration;

import formatting.DateFormatter;

import navigation.NavState;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.imps.listeners.RateTypeSelectedListener;

import app.listeners.NavigationActivity;

import app.imps.adapters.MultiTypeAdapter;
import app.imps.adapters.TextArrayAdapter;

import data.TransactionDetails;
import models.AppConstants;

/**
 * Shows the mini statement of the selected account.
 */
public class MiniStatement extends NavigationActivity {

    public MiniStatement activity;
    public RecyclerView recyclerView;
    public MultiTypeAdapter transactionAdapter;
    public TextArrayAdapter accountAdapter;
    /**
     * Replaced with a new list on each successful statement reply rather than added to.
     */
    public ArrayList transactions;
    public Spinner accountSpinner;

    /**
     * Builds a new adapter over the current transactions with a vertical, non-reversed layout. The
     * divider is added only when the list has no decoration yet, so repeated calls do not stack
     * dividers.
     */
    public final void setupRecyclerView() {
        transactionAdapter = new MultiTypeAdapter(activity, transactions);
        getBaseContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext(), 1, false));
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DividerDecoration(activity));
        }
        recyclerView.setAdapter(transactionAdapter);
        transactionAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131493037);
        activity = this;
        setupViews();
        // Looked up after setupViews; the spinner's selection goes to RateTypeSelectedListener
        // with code 9.
        accountSpinner = (Spinner) findViewById(2131296896);
        recyclerView = (RecyclerView) findViewById(2131296825);
        accountSpinner.setOnItemSelectedListener(new RateTypeSelectedListener(9, this));
        loadSavedProfilePicture();
    }

    @Override
    public final void onStart() {

        super.onStart();

        try {

            // Marks menu item index 3 as checked; if this throws, the spinner adapter below is not
            // set either.
            NavState.selectedTab = 3;
            navigationView.getMenu().getItem(NavState.selectedTab).setChecked(true);

            // The adapter is rebuilt on every start, so the spinner reflects
            // AppConstants.accountNumbers as it stands when the screen returns.
            accountAdapter = new TextArrayAdapter(activity, AppConstants.accountNumbers);

            accountSpinner.setAdapter(accountAdapter);

            accountAdapter.notifyDataSetChanged();
        } catch (Exception ignored) {

        }
    }

    @Override
    public final void handleResponse(JSONObject response) {

        try {

            if (response.has("action")) {
                // response_code is checked before the action, so codes "-1" and "0" show their
                // dialogs whatever the action is.
                if (response.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(activity, response.getString("response_message"));

                } else if (response.getString("response_code").equalsIgnoreCase("1")) {

                    if (response.getString("action").equalsIgnoreCase("miniStatement")) {

                        JSONArray jsonArray = new JSONArray(response.getString("results"));

                        transactions = new ArrayList();

                        // Every field is required, and headId must be an int. One missing or
                        // malformed entry throws, and the catch below shows an error message
                        // instead of the list.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            TransactionDetails transListItem = new TransactionDetails();

                            transListItem.amount = jsonArray.getJSONObject(i).getString("tnxAmount");
                            transListItem.name = jsonArray.getJSONObject(i).getString("tnxLongRem");
                            // tnxDate passes through DateFormatter.formatDate before it is stored.
                            transListItem.date = DateFormatter.formatDate
                                    (jsonArray.getJSONObject(i).getString("tnxDate"));
                            transListItem.creditDebit = jsonArray.getJSONObject(i).getString("tnxNature");
                            transListItem.type = jsonArray.getJSONObject(i).getString("tnxType");
                            transListItem.remarks = jsonArray.getJSONObject(i).getString("remarks");
                            transListItem.headText = jsonArray.getJSONObject(i).getString("headTxt");
                            transListItem.txnIdentifier = jsonArray.getJSONObject(i).getString("txnIdentifier");
                            transListItem.accountNumber = jsonArray.getJSONObject(i).getString("accountNumber");
                            transListItem.headId = jsonArray.getJSONObject(i).getInt("headId");

                            transactions.add(transListItem);
                        }

                        // Runs only after every entry parsed, so a partial list is never shown.
                        setupRecyclerView();
                    } else if (response.getString("action").equalsIgnoreCase("logout")
                            || response.getString("action")
                            .equalsIgnoreCase("/imps/customer/logout")) {
                        if (response.getString("response_code").equalsIgnoreCase("1")) {
                            showNetworkErrorDialog(activity, getString(2131821191));
                        } else {
                            showResponseErrorDialog(activity, response.getString("response_message"));
                        }
                    }

                } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                    showResponseErrorDialog(activity, response.getString("response_message"));
                }
            }
        } catch (Exception e) {
            // Any parsing or lookup failure shows this fixed message in place of the list.
            showResponseErrorDialog(activity, "Unable to read the mini statement.");
        }
    }

    @Override
    public final void onBackPressed() {

        // FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing Dashboard in the task and
        // brings it forward; this method does not call finish itself.
        Intent intent = new Intent(activity, Dashboard.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
