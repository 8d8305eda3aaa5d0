/*
 * A complaint and feedback form with two dropdowns and a message field. The type dropdown gets two
 * fixed entries; the header dropdown is filled from a GET request's reply. onCreate binds the
 * views, connects ComplaintFeedbackClickListener in modes 0 and 1, then requests the headers.
 * handleResponse fills the header list, or handles a submission reply by clearing the message and
 * opening Success with a SuccessModel. The whole onCreate body sits in a try with an empty catch,
 * so a failure there leaves a partly set up screen without any message.
 */
package app.imps.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.imps.ActivityProcess;
import app.imps.R;

import app.imps.adapters.TextArrayAdapter;

import base.BaseActivity;
import app.listeners.ComplaintFeedbackClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import network.ApiRequest;

import models.AppConstants;
import app.payload.SuccessModel;

public class BankingServicesComplaintFeedback extends BaseActivity {

    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    public Spinner headerSpinner, typeSpinner;
    public EditText message;
    public Button submitButton;
    /**
     * Rebuilt from each header reply, one entry per result, in the order they were received.
     */
    public ArrayList headers;
    /**
     * First holds the type dropdown's adapter, then is replaced by the header adapter; typeSpinner
     * keeps its own adapter reference.
     */
    public TextArrayAdapter adapter;
    public BankingServicesComplaintFeedback activity;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.banking_services_complaint_feedback);
        activity = this;

        try {
            // Must run first: the adapter and listeners below use the views it finds.
            bindViews();

            ArrayList complaintTypes = new ArrayList();
            complaintTypes.add("Complaint");
            complaintTypes.add("Feedback");

            adapter = new TextArrayAdapter(activity, complaintTypes);
            typeSpinner.setAdapter(adapter);
            adapter.notifyDataSetChanged();


            // 0: navigation, 1: submit
            toolbar.setNavigationOnClickListener(new ComplaintFeedbackClickListener(this, 0));
            submitButton.setOnClickListener(new ComplaintFeedbackClickListener(this, 1));

            // Empty parameter map; the GET request sends only the shared token.
            LinkedHashMap headerMap = new LinkedHashMap<>();
            String URL = "";

            try {
                URL = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(getString(R.string.complaint_feedback_header_type)));
            } catch (Exception ignored) {
            }
            ApiRequest apiRequest = new ApiRequest(this, URL, "get", headerMap, AppConstants.token, this);

            apiRequest.execute();

        } catch (Exception e) {
        }
    }


    public final void bindViews() {
        coordinatorLayout = findViewById(R.id.coordinator);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        headerSpinner = findViewById(R.id.spinner_complaint_header);
        typeSpinner = findViewById(R.id.spinner_complaint_type);
        message = findViewById(R.id.msg);
        submitButton = findViewById(R.id.btn_proceed);

    }

    @Override
    public final void handleResponse(JSONObject response) {
        // Built on every reply but only used by the complaintFeedback branch.
        SuccessModel successObj = new SuccessModel(0);

        try {
            if (response.has("action")) {
                if (response.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(this, response.getString("response_message"));
                } else if (response.getString("action").equalsIgnoreCase("complaintFeedbackMaster")) {
                    if (response.getString("response_code").equalsIgnoreCase("1")) {

                        headers = new ArrayList();
                        // Each result's "headers" field becomes one dropdown item; e.g. three
                        // results give three entries.
                        JSONArray results = new JSONArray(response.getString("results"));
                        for (int i = 0; i < results.length(); i++) {
                            headers.add(results.getJSONObject(i).getString("headers"));
                        }
                        adapter = new TextArrayAdapter(activity, headers);
                        headerSpinner.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                    else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        showResponseErrorDialog(this, response.getString("response_message"));
                    }
                }
                else if (response.getString("action").equalsIgnoreCase("complaintFeedback")) {
                    // The model is tagged with this screen's name before either outcome is
                    // handled.
                    successObj.activityName = "BankingServicesComplaintFeedback";

                    if (response.getString("response_code").equalsIgnoreCase("1")) {

                        successObj.message = response.getString("response_message");
                        // response_code is read again as an int, so here it holds 1.
                        successObj.responseCode = response.getInt("response_code");
                        message.setText("");
                        Intent intent = new Intent(activity, Success.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("successModel", successObj);
                        startActivity(intent);
                    }
                    else if (response.getString("response_code").equalsIgnoreCase("0")) {

                        // A code of "0" takes the same path as success: the message is cleared and
                        // Success opens, with only the copied message and code differing. This
                        // screen is not finished either way.
                        successObj.message = response.getString("response_message");
                        successObj.responseCode = response.getInt("response_code");
                        message.setText("");
                        Intent intent = new Intent(activity, Success.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("successModel", successObj);
                        startActivity(intent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
