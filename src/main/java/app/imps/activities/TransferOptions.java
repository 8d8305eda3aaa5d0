/*
 * Shows the fund-transfer menu: a vertical RecyclerView of MenuItem3 entries, each holding a
 * title, a description and a target screen name, handed to StatusListAdapter. The entries depend
 * on the AppConstants flags for IMPS, RTGS and channel settings. When the screen is opened with
 * the extra "Activity" equal to "SuccessList", it also requests the active account list, and
 * handleResponse passes that reply to parseAccounts. Back goes to Dashboard, and onStart marks
 * navigation tab 9 as checked.
 */
package app.imps.activities;

import androidx.core.content.ContextCompat;

import navigation.NavState;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imps.ActivityProcess;
import app.imps.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import androidx.recyclerview.widget.DividerItemDecoration;

import org.json.JSONArray;
import org.json.JSONObject;

import app.listeners.NavigationActivity;

import app.imps.adapters.StatusListAdapter;

import network.ApiRequest;

import models.AppConstants;
import models.MenuItem3;

public class TransferOptions extends NavigationActivity{
    public TransferOptions activity;
    public RecyclerView optionsRecyclerView;
    public StatusListAdapter optionsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_options);
        activity = this;
        String url = "";

        if (getIntent().getExtras() != null) {
            String activityParam = getIntent().getStringExtra("Activity");
            // Only the "SuccessList" caller, compared ignoring case, triggers the account request.
            // The URL joins two ActivityProcess.b results, the second from the account_url string,
            // and a failure while building it is swallowed.
            if (activityParam.equalsIgnoreCase("SuccessList")) {
                LinkedHashMap params = new LinkedHashMap();
                try {
                    url = ActivityProcess.b("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.b(getString(R.string.account_url)));
                } catch (Exception ex) {
                }
                new ApiRequest(activity, url, "get", params, AppConstants.token, this).execute();
            }
        }
        setupViews();
        optionsRecyclerView = (RecyclerView) findViewById(R.id.options_list);
        // Entries are added in a fixed order, from four up to six of them. Example: with IMPS on,
        // RTGS off and channel settings 0, the list holds five entries: within bank, within
        // account, IMPS, NEFT and history.
        ArrayList<MenuItem3> list = new ArrayList<>();

        String firstName = this.getString(R.string.pps);
        String lastName = this.getString(R.string.ppsD);
        list.add(new MenuItem3(firstName, lastName, "TransferWithinBank"));

        String firstName1 = this.getString(R.string.wa);
        String lastName1 = this.getString(R.string.waD);
        list.add(new MenuItem3(firstName1, lastName1, "TransferWithinAccount"));

        if(AppConstants.isImpsAvailable) {
            String firstName2 = this.getString(R.string.fund_transfer_imps);
            String lastName2 = this.getString(R.string.fund_transfer_impsD);
            list.add(new MenuItem3(firstName2, lastName2, "TransferIMPS"));
        }

        // With RTGS, the NEFT entry gets the combined NEFT/RTGS title and an empty description;
        // both variants target TransferNeft, matching the title that screen sets for itself.
        if(AppConstants.isRtgsAvailable) {
            String firstName3 = this.getString(R.string.fund_transfer_neft_rtgs);
            String lastName3 = "";
            list.add(new MenuItem3(firstName3, lastName3, "TransferNeft"));
        } else{
            String firstName4 = this.getString(R.string.fund_transfer_neft);
            String lastName4 = this.getString(R.string.fund_transfer_neftD);
            list.add(new MenuItem3(firstName4, lastName4, "TransferNeft"));
        }

        String firstName5 = this.getString(R.string.trans_history);
        String lastName5 = this.getString(R.string.trans_historyD);
        list.add(new MenuItem3(firstName5, lastName5, "TransactionHistory"));
        // Channel settings is an int flag compared with 1, and its entry uses the same string for
        // title and description.
        if(AppConstants.isChannelSettingsAvailable==1) {
            String firstName6 = this.getString(R.string.transaction_channel_settings);
            String lastName6 = this.getString(R.string.transaction_channel_settings);
            list.add(new MenuItem3(firstName6, lastName6, "TransactionChannelSettings"));
        }

        optionsAdapter = new StatusListAdapter(activity, list);
        // Orientation 1 is vertical, not reversed.
        optionsRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext(), 1, false));

        DividerItemDecoration itemDecorator = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        // Replaces the decoration's default divider with a light horizontal drawable.
        itemDecorator.setDrawable(ContextCompat.getDrawable(activity, R.drawable.divider_horizontal_light));
        optionsRecyclerView.addItemDecoration(itemDecorator);

        optionsRecyclerView.setAdapter(optionsAdapter);
        optionsAdapter.notifyDataSetChanged();
        loadSavedProfilePicture();
    }

    /**
     * Uses the same reply convention as TransferNeft: no "action" key means nothing happens, "-1"
     * is a network error, "1" is success and "0" shows response_message. The logout and account
     * checks are separate ifs, but a reply carries one action, so at most one of them matches.
     */
    @Override
    public void handleResponse(JSONObject resultData) {
        try {
            if (resultData.has("action")) {
                if (resultData.getString("response_code").equalsIgnoreCase("-1")) {

                    showNetworkErrorDialog(activity, resultData.getString("response_message"));

                } else {
                    if (resultData.getString("action").equalsIgnoreCase("logout") ||
                            resultData.getString("action").equalsIgnoreCase("/imps/customer/logout")) {
                        if (resultData.getString("response_code").equalsIgnoreCase("1")) {
                            // A successful logout is reported through showNetworkErrorDialog using
                            // the logout string.
                            showNetworkErrorDialog(activity, getString(R.string.logout));

                        } else if (resultData.getString("response_code").equalsIgnoreCase("0")) {
                            showResponseErrorDialog(activity, resultData.getString("response_message"));
                        }
                    }

                    if (resultData.getString("action").equalsIgnoreCase("active_account_list")) {

                        if (resultData.getString("response_code").equalsIgnoreCase("1")) {
                            JSONArray jsonArray = new JSONArray(resultData.getString("results"));
                            parseAccounts(jsonArray);
                        } else if (resultData.getString("response_code").equalsIgnoreCase("0")) {
                            showResponseErrorDialog(activity, resultData.getString("response_message")
                            );
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Does not call super, so back does not finish this activity by itself.
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing Dashboard forward and finishes the activities
     * above it, this one included.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(activity,Dashboard.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }


    /**
     * Stores 9 in the shared NavState.selectedTab and checks that menu item; getItem(9) needs a
     * menu of at least ten items.
     */
    @Override
    public void onStart() {
        super.onStart();
        NavState.selectedTab = 9;
        MenuItem itemView = navigationView.getMenu().getItem(NavState.selectedTab);
        itemView.setChecked(true);

    }

}
