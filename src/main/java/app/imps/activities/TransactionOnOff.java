/*
 * Shows two check boxes for turning the customer's transactions on or off, and loads the current
 * setting from the server. onCreate runs initViews, setListeners and fetchTransactionStatus in
 * that order, so views exist before listeners are attached and before any reply tries to tick a
 * box. Server replies come back through handleResponse, which routes on the action name. The fetch
 * reply ticks one box and records savedStatus. The OTP-send reply builds a ConfirmRequest and
 * opens OtpAuthentication with selectedStatus. The fields are public, so the listener classes
 * handed this activity can read and set them.
 */
package app.imps.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.imps.ActivityProcess;
import app.imps.R;
import base.BaseActivity;
import app.listeners.TransactionOnOffCheckedListener;
import app.listeners.TransactionOnOffClickListener2;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import network.ApiRequest;

import models.AppConstants;
import models.ConfirmRequest;

/*
* Customer On Off Screen 
* Based on the option user chooses sends the request to the server.
*/

public class TransactionOnOff extends BaseActivity {
    /**
     * Set to this in onCreate and used as the Context for ApiRequest, dialogs and Intents.
     */
    public TransactionOnOff activity;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;

    /**
     * "0" means enabled and "1" means disabled, and it is sent as the "status" extra to
     * OtpAuthentication. It stays null if neither box is ticked when initViews runs.
     */
    public String selectedStatus;
    /**
     * The status last reported by the server, "0" or "1". It is assigned only in handleResponse
     * and stays null if the server sends any other value.
     */
    public String savedStatus;
    public CheckBox enableCheckBox;
    public CheckBox disableCheckBox;
    public Button submitButton;

    public static final int INITIAL_STATE = 0;

    /**
     * Binds the views and installs the toolbar as the action bar, with an up arrow and no title.
     * It must run after setContentView, since every findViewById here reads the transaction_on_off
     * layout.
     */
    public final void initViews() {


        coordinatorLayout = findViewById(R.id.coordinatorLayout);

        toolbar = findViewById(R.id.toolbar);

        enableCheckBox = findViewById(R.id.enableCheckBox);
        disableCheckBox = findViewById(R.id.disbleCheckBox);
        submitButton = findViewById(R.id.submit);

        LinearLayout linearLayout1 = findViewById(R.id.layout);

        TextView title = findViewById(R.id.title0);

        setSupportActionBar(toolbar);

        // getSupportActionBar only returns the toolbar-backed bar after setSupportActionBar above,
        // so these calls depend on that order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

       /*
       * If enable is checked then the selectedStatus is 0.
       * If disable is checked then the selectedStatus is 1.
       */

        if (enableCheckBox.isChecked()) {
            selectedStatus = "0";
        } else if (disableCheckBox.isChecked()) {
            selectedStatus = "1";

        }

    }

    /**
     * Requests the current on/off state with a GET and an empty parameter map. The URL is the
     * decoded base part followed by the decoded endpoint resource.
     */
    public final void fetchTransactionStatus() {

        /*
         * Send request to server to fetch the activation status of transactions
         */


        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();

        String strObject="";
        try {

            // If either decode throws, the exception is swallowed and strObject keeps its initial
            // value, and the request below is still sent.
            strObject = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                    .concat(ActivityProcess.decode(getString(R.string.get_customer_transactionOn_off)));
        } catch (Exception e) {
        }

        // The activity itself is passed as the last argument. handleResponse is the override
        // through which this class parses the reply.
        new ApiRequest(activity, strObject, "get", paramMap, AppConstants.token, this).execute();
    }


    /**
     * Opens OtpAuthentication with the OTP reference, the chosen status and the caller name
     * "TransactionOnOff". FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing
     * OtpAuthentication in the task instead of stacking a new copy.
     */
    public final void openOtpAuthentication(ConfirmRequest confirmRequest) {

        try {

            Intent intent = new Intent(activity, OtpAuthentication.class);
            startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("confirmRequest", confirmRequest).putExtra("status", selectedStatus).putExtra("activity", "TransactionOnOff"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listeners to handle user actions
     */
    public final void setListeners() {

        // The same listener class is reused with index 0 here and 1 for the submit button, so the
        // index is what separates the two controls.
        toolbar.setNavigationOnClickListener(new TransactionOnOffClickListener2(this, 0));

        // Indices 0 and 1 line up with the "0" and "1" status codes used in initViews and
        // handleResponse.
        enableCheckBox.setOnCheckedChangeListener(new TransactionOnOffCheckedListener(this, 0));
        disableCheckBox.setOnCheckedChangeListener(new TransactionOnOffCheckedListener(this, 1));
        submitButton.setOnClickListener(new TransactionOnOffClickListener2(this, 1));


    }


    /**
     * Handle server response and parse json
     *
     * @param response JSONObject response
     */

    @Override
    public final void handleResponse(JSONObject response) {

        // A reply without an action key is ignored. Code "-1" shows a network error, "1" is
        // handled per action, "0" shows the server message, and any other code does nothing. A
        // JSON error is printed and stops processing at the failing step.
        try {
            if (response.has("action")) {



                if (response.getString("response_code").equalsIgnoreCase("-1")) {

                    showNetworkErrorDialog(activity, response.getString("response_message"));
                } else if (response.getString("response_code").equalsIgnoreCase("1")) {


                    // JSON object to fetch the user transaction option details received from the server

                    if (response.getString("action").equalsIgnoreCase("getCustomerTransactionOff")) {
                        JSONArray answerArray = new JSONArray(response.getString("results"));
                        // Only the first element is read. For example, results ["1"] ticks the
                        // disable box and sets savedStatus to "1", while any value other than 0 or
                        // 1 leaves both boxes and savedStatus unchanged.
                        if (answerArray.get(0).toString().equalsIgnoreCase("0")) {

                            Log.i("inside if","inside if");
                            // Ticking a box in code also fires its OnCheckedChangeListener when
                            // the state changes, just as a user tap would.
                            enableCheckBox.setChecked(true);
                            savedStatus=answerArray.get(0).toString();

                        } else if (answerArray.get(0).toString().equalsIgnoreCase("1")) {
                            Log.i("inside else", "inside else");
                            disableCheckBox.setChecked(true);
                            savedStatus=answerArray.get(0).toString();
                        }
                    }

                    // JSON object that contains the reference for the OTP confirmation
                    else if(response.getString("action").equalsIgnoreCase("sendOtpUpdateCustomerTransactionOnOff"))
                    {

                        JSONArray answerArray = new JSONArray(response.getString("results"));

                        ConfirmRequest confirmRequest = new ConfirmRequest();
                        // The reference comes from the first object of results. An empty array
                        // throws, so the OTP screen is not opened.
                        confirmRequest.reference = answerArray.getJSONObject(0).getString("reference");
                        openOtpAuthentication(confirmRequest);
                    }

                } else if (response.getString("response_code").equalsIgnoreCase("0")) {

                    showResponseErrorDialog(activity, response.getString("response_message"));

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_on_off);

        // Assigned before initViews and fetchTransactionStatus, which pass activity to ApiRequest;
        // setting it later would pass null.
        activity = this;

        // One try block covers all three steps, so a failure in initViews also skips attaching
        // listeners and fetching the status.
        try {
            initViews();

            setListeners();

            fetchTransactionStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
