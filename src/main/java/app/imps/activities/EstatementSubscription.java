/*
 * Shows an account spinner and a pick-list spinner, loads the pick list from the server, and
 * handles the reply to a subscription request. onCreate fills the account spinner at once from
 * AppConstants.accountNumbers and sends a GET for the pick list. handleResponse turns that list
 * into CodeLabel items in pickList, which populateFilterSpinner then shows. For the
 * statementSubscription action, a reply with code 0 or 1 opens the Success screen and finishes
 * this one. The process button and the filter spinner get listeners that are given this activity.
 */
package app.imps.activities;

import watchers.ActionClickListener;

import navigation.NavState;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Spinner;

import app.imps.ActivityProcess;
import app.imps.R;

import app.imps.listeners.RateTypeSelectedListener;

import app.listeners.NavigationActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.imps.adapters.RowBaseAdapter;
import app.imps.adapters.TextArrayAdapter;

import network.ApiRequest;

import models.AppConstants;
import app.payload.CodeLabel;
import app.payload.SuccessModel;

public class EstatementSubscription extends NavigationActivity {
    /**
     * Set in onCreate before the first request, and used as the context for every dialog and
     * Intent.
     */
    public EstatementSubscription activity;
    public TextArrayAdapter accountAdapter;
    public ArrayList<CodeLabel> pickList;
    public int selectedPosition;
    public String selectedValue;
    public Spinner accountSpinner, filterSpinner;
    public RowBaseAdapter pickListAdapter;


    @Override
    public final void onBackPressed() {
        Intent intent = new Intent(activity, Dashboard.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_estatement_subscription);

        this.activity = this;
        setupViews();

        accountSpinner = findViewById(R.id.accountTypeSpinner);
        filterSpinner = findViewById(R.id.passbookFilterSpinner);
        findViewById(R.id.processButton).setOnClickListener(new ActionClickListener(19, this));

        filterSpinner.setOnItemSelectedListener(new RateTypeSelectedListener(6, this));

        loadSavedProfilePicture();
        this.accountAdapter = new TextArrayAdapter(this.activity, AppConstants.accountNumbers);
        this.accountSpinner.setAdapter(this.accountAdapter);
        this.accountAdapter.notifyDataSetChanged();
        // The GET carries an empty parameter map together with the stored token.
        Map linkedHashMap = new LinkedHashMap();
        String url = "";
        try {
            url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                    .concat(ActivityProcess.decode(getString(R.string.statementSubscriptionPickListUrl)));
        } catch (Exception e) {
            // an undecodable address leaves the request URL empty
        }
        // Sent even when the URL stayed empty.
        new ApiRequest(this.activity, url,
                "get", linkedHashMap,
                AppConstants.token, this).execute();
    }


    /**
     * A new RowBaseAdapter is built around the current pickList on every call. It must run after
     * pickList is assigned, because the adapter keeps that list reference. The inflater is looked
     * up from the system service by name.
     */
    public final void populateFilterSpinner() {
        Context context = this.activity;
        RowBaseAdapter rowBaseAdapter = new RowBaseAdapter(4);
        rowBaseAdapter.inflater = null;
        rowBaseAdapter.data = this.pickList;
        rowBaseAdapter.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.pickListAdapter = rowBaseAdapter;
        this.filterSpinner.setAdapter(rowBaseAdapter);
        this.pickListAdapter.notifyDataSetChanged();
    }

    @Override
    public final void handleResponse(JSONObject response) {
        try {
            SuccessModel successModel = new SuccessModel(0);
            if (response.has("action")) {
                if (response.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(activity, response.getString("response_message"));
                } else if (response.getString("action").equalsIgnoreCase("logout")
                        || response.getString("action").equalsIgnoreCase("/imps/customer/logout")) {
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        // A logout with code 1 shows the generic network error text, not the
                        // server message.
                        showNetworkErrorDialog(activity, getString(R.string.network_error));
                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        showResponseErrorDialog(this.activity, response.getString("response_message"));
                    }
                } else if (response.getString("action").equalsIgnoreCase("getStatementSubscriptionPickList")) {
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        pickList = new ArrayList<>();
                        JSONArray jsonArray = response.getJSONArray("results");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject row = jsonArray.getJSONObject(i);
                            CodeLabel item = new CodeLabel();
                            // dataCode must be an int and dataDescription must be present.
                            item.code = row.getInt("dataCode");
                            item.label = row.getString("dataDescription");
                            // Reading id makes a row without a numeric id throw, which ends the
                            // parse before populateFilterSpinner runs.
                            row.getLong("id");
                            pickList.add(item);
                        }
                        populateFilterSpinner();
                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        // With code 0 the results are parsed only when no message is present.
                        // Otherwise the message is shown in the error dialog.
                        if (response.isNull("response_message")) {
                            pickList = new ArrayList<>();
                            JSONArray jsonArray = response.getJSONArray("results");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject row = jsonArray.getJSONObject(i);
                                CodeLabel item = new CodeLabel();
                                item.code = row.getInt("dataCode");
                                item.label = row.getString("dataDescription");
                                row.getLong("id");
                                pickList.add(item);
                            }
                            populateFilterSpinner();
                        } else {
                            showResponseErrorDialog(this.activity, response.getString("response_message"));
                        }
                    }
                } else if (response.getString("action").equalsIgnoreCase("statementSubscription")) {
                    // Codes 1 and 0 build the same SuccessModel from the reply, and responseCode
                    // is what tells them apart on the Success screen. Other codes do nothing.
                    successModel.activityName = "EstatementSubscription";
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        successModel.message = response.getString("response_message");
                        // getInt converts the numeric string, so responseCode becomes 1 here and 0
                        // in the branch below.
                        successModel.responseCode = response.getInt("response_code");
                        Intent intent = new Intent(activity, Success.class);
                        // CLEAR_TOP together with finish leaves this screen off the back stack
                        // once Success opens.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("successModel", successModel);
                        startActivity(intent);
                        finish();
                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        successModel.message = response.getString("response_message");
                        successModel.responseCode = response.getInt("response_code");
                        Intent intent = new Intent(activity, Success.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("successModel", successModel);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Marks index 5 of the navigation menu on every start.
        NavState.selectedTab = 5;
        this.navigationView.getMenu().getItem(NavState.selectedTab).setChecked(true);
    }
}
