/*
 * Looks up the status of a cheque. The screen offers a spinner filled from
 * AppConstants.accountNumbers and a cheque number field, with the toolbar and search button wired
 * to ChequeStatusClickListener under codes 0 and 1. handleResponse accepts replies whose action is
 * inward or outward and builds a SuccessModel from the first result. It then clears the cheque
 * number field and opens the Success screen with the model as an extra.
 */
package app.imps.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import app.imps.R;

import app.imps.adapters.TextArrayAdapter;
import base.BaseActivity;
import app.listeners.ChequeStatusClickListener;

import models.AppConstants;
import app.payload.SuccessModel;

public class ChequeStatus extends BaseActivity {

    public ChequeStatus activity;

    public Toolbar toolbar;

    public CoordinatorLayout rootLayout;

    public Spinner statusSpinner;
    public EditText chequeNoInput;

    public Button searchButton;

    public TextArrayAdapter spinnerAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheque_status);

        try {
            // activity is also used by handleResponse for dialogs and intents. If anything in this
            // block throws, the screen is left without listeners and no error is shown.
            activity = this;
            initViews();
            spinnerAdapter = new TextArrayAdapter(activity, AppConstants.accountNumbers);
            statusSpinner.setAdapter(spinnerAdapter);
            spinnerAdapter.notifyDataSetChanged();
            toolbar.setNavigationOnClickListener(new ChequeStatusClickListener(this, 0));
            searchButton.setOnClickListener(new ChequeStatusClickListener(this, 1));
        }
        catch (Exception ignored) {
        }
    }

    public final void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        statusSpinner = (Spinner) findViewById(R.id.cheque_spinner);
        chequeNoInput = (EditText) findViewById(R.id.number);
        searchButton = (Button) findViewById(R.id.submit_button);

        rootLayout = (CoordinatorLayout) findViewById(R.id.rc);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public final void handleResponse(JSONObject response) {
        // The model is created before parsing so that every branch fills the same object.
        // activityName is set to ChequeStatus only for inward and outward replies.
        SuccessModel successModel = new SuccessModel(0);
        try {
            if (response.has("action")) {
                if (response.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(activity, response.getString("response_message"));
                } else if (response.getString("action").equalsIgnoreCase("inward")
                        || response.getString("action").equalsIgnoreCase("outward")) {
                    successModel.activityName = ("ChequeStatus");

                    if (response.getString("response_code").toString().equalsIgnoreCase("1")) {
                        // getString returns the results value as text, which is then parsed back
                        // into an array. This works whether the server sends results as an array
                        // or as a string.
                        JSONArray results = new JSONArray(response.getString("results").toString());
                        String status;
                        if (results.length() > 0) {
                            // Inward replies carry the status under "status" and outward ones
                            // under "instStatus". The enclosing branch admits only those two
                            // actions, so the final else is not reached.
                            if (response.getString("action").equalsIgnoreCase("inward")) {
                                status = results.getJSONObject(0).getString("status").toString();
                            } else if (response.getString("action").equalsIgnoreCase("outward")) {
                                status = results.getJSONObject(0).getString("instStatus").toString();
                            } else {
                                status = "No record found";
                            }

                            // Only the first result is used. postDate, amount and narration must
                            // all be present, or the exception skips the Success screen entirely.
                            successModel.responseCode = response.getInt("response_code");
                            successModel.detail1 = results.getJSONObject(0).getString("postDate").toString();
                            successModel.detail2 = results.getJSONObject(0).getString("amount").toString();
                            successModel.detail3 = results.getJSONObject(0).getString("narration").toString();
                            successModel.message = status;

                        } else {

                            // An empty list still counts as code 1. It opens Success with the
                            // no-record message and no details.
                            status = "No record found";
                            successModel.responseCode = response.getInt("response_code");
                            response.getString("response_message");
                            successModel.message = status;


                        }
                        // The field is cleared before Success opens, so coming back here starts
                        // with an empty cheque number.
                        chequeNoInput.setText("");

                        Intent i = new Intent(activity, Success.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra("successModel", successModel);
                        startActivity(i);

                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        successModel.responseCode = response.getInt("response_code");
                        successModel.message = response.getString("response_message");

                        chequeNoInput.setText("");

                        Intent i = new Intent(activity, Success.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra("successModel", successModel);
                        startActivity(i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
