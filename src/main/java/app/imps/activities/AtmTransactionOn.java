/*
 * Shows the customer's ATM transaction status as a label/value list and lets them register,
 * deactivate, or start a transaction. onCreate connects four AtmClickListener modes and calls
 * requestAtmStatus, whose reply reaches handleResponse. handleResponse redraws the list and
 * buttons through populateAtmStatus. After a successful register or deactivate it requests the
 * status again. A started transaction continues in AnswerSecurityQuestions or OtpAuthentication,
 * depending on the reply's action. registrationStatus is updated from each status reply.
 */
package app.imps.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imps.ActivityProcess;
import app.imps.R;

import app.imps.adapters.MultiTypeAdapter;

import app.listeners.AtmClickListener;
import base.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import androidx.recyclerview.widget.DividerItemDecoration;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.core.content.ContextCompat;

import network.ApiRequest;

import models.AppConstants;
import models.SecurityQuestion;

public class AtmTransactionOn extends BaseActivity {

    public AtmTransactionOn activity;
    public Toolbar toolbar;
    public Button registerButton, deactivateButton, transactionButton;
    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    /**
     * labels and values are parallel lists: the entry at each index of one pairs with the same
     * index of the other. They are final, so each new adapter receives the same two list objects,
     * cleared and refilled on every refresh.
     */
    public final ArrayList labels = new ArrayList();
    public final ArrayList values = new ArrayList();
    /**
     * Copy of the "isRegistered" text from the latest status record; a code-1 status reply sets it
     * in handleResponse, and populateAtmStatus sets it again.
     */
    public String registrationStatus;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atm_transaction_on);

        activity = this;
        recyclerView = findViewById(R.id.list_view);
        toolbar = findViewById(R.id.toolbar);
        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinator);
        transactionButton = findViewById(R.id.btn_transaction);
        registerButton = findViewById(R.id.btn_register);
        deactivateButton = findViewById(R.id.btn_deactivate);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // 0: navigation, 1: transaction, 2: register, 3: deactivate
        toolbar.setNavigationOnClickListener(new AtmClickListener(this, 0));
        transactionButton.setOnClickListener(new AtmClickListener(this, 1));
        registerButton.setOnClickListener(new AtmClickListener(this, 2));
        deactivateButton.setOnClickListener(new AtmClickListener(this, 3));


        // Called last, after every view is bound, so that the reply can fill the list and toggle
        // the buttons.
        requestAtmStatus();
    }

    /**
     * POSTs the customerId from AppConstants with the shared token. If building the URL throws,
     * the exception is dropped, URL stays empty and the request is still executed with it.
     */
    public final void requestAtmStatus() {
        String URL = "";
        final LinkedHashMap map = new LinkedHashMap<>();
        try {
            map.put("customerId", AppConstants.customerId);
            URL = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(getString(R.string.atm_customer_status)));
        }
        catch (Exception ignored) { }
        ApiRequest apiRequest = new ApiRequest(this, URL, "post", map, AppConstants.token, this);
        apiRequest.execute();
    }

    @Override
    public final void handleResponse(JSONObject response) {
        // The "-1" check comes before the action checks, so a network-level failure shows the
        // network dialog whatever the action. Outside the status branch, codes other than "1" and
        // "0" do nothing.
        try {
            if (response.has("action")) {
                if (response.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(this, response.getString("response_message"));
                } else if (response.getString("action").equalsIgnoreCase("getCustomerAtmStatus")) {
                    // Both "1" and "0" carry a customer record in "results"[0] and both render it;
                    // the only difference is the extra assignment of registrationStatus before
                    // populateAtmStatus, which sets it as well.
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        JSONArray results = response.getJSONArray("results");
                        JSONObject customer = results.getJSONObject(0);
                        registrationStatus = customer.getString("isRegistered");
                        populateAtmStatus(customer);
                    }
                    else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        JSONArray results = response.getJSONArray("results");
                        JSONObject customer = results.getJSONObject(0);
                        populateAtmStatus(customer);
                    }
                    else {
                        showNetworkErrorDialog(this, response.getString("response_message"));
                    }

                }
                else if (response.getString("action").equalsIgnoreCase("atmTransactionInitiate")){
                    if (response.getString("response_code").equalsIgnoreCase("1")){
                        // "customer" and "results" are read as strings and then parsed into
                        // arrays. "customer" needs two entries, giving the two question ids and
                        // texts.
                        JSONArray customer = new JSONArray(response.getString("customer"));
                        JSONArray resultArray = new JSONArray(response.getString("results"));
                        SecurityQuestion securityQuestions = new SecurityQuestion();
                        securityQuestions.questionIdOne = customer.getJSONObject(0).getInt("id");
                        securityQuestions.question1 = customer.getJSONObject(0).getString("question");
                        securityQuestions.questionIdTwo = customer.getJSONObject(1).getInt("id");
                        securityQuestions.question2 = customer.getJSONObject(1).getString("question");
                        securityQuestions.questionResponse = resultArray.get(0).toString();

                        // The extras here use the keys "quesObj" and "activity". This screen is
                        // not finished, so the user comes back to it afterwards.
                        startActivity(new Intent(this, AnswerSecurityQuestions.class).putExtra("quesObj",securityQuestions)
                                .putExtra("activity","AtmTransactionOn"));
                    }
                    else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        showResponseErrorDialog(activity, response.getString("response_message"));
                    }
                }
                else if (response.getString("action").equalsIgnoreCase("atmTransactionInitiatewithOtp")){
                    if (response.getString("response_code").equalsIgnoreCase("1")){
                        JSONArray resultArray = new JSONArray(response.getString("results"));
                        try {
                            // CLEAR_TOP is set on the OTP screen's intent, and the "reference"
                            // from "results"[0] is passed on. The inner catch only logs a failure
                            // to read it, and no screen opens.
                            startActivity(new Intent(this, OtpAuthentication.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .putExtra("activity","AtmTransactionOn")
                                    .putExtra("reference",resultArray.getJSONObject(0)
                                            .getString("reference")));
                        }
                        catch (Exception e) { e.printStackTrace(); }

                    }
                    else if (response.getString("response_code").equalsIgnoreCase("0")){
                        showResponseErrorDialog(activity, response.getString("response_message"));
                    }
                }


                else if(response.getString("action").equalsIgnoreCase("atmTransactionRegister")) {
                    if (response.getString("response_code").equalsIgnoreCase("1")) {

                        // A successful registration re-fetches the status, so the list and the
                        // buttons show the new state from the server rather than a guess.
                        requestAtmStatus();

                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        showResponseErrorDialog(activity, response.getString("response_message"));
                    }
                }
                else if(response.getString("action").equalsIgnoreCase("atmTransactionDeactivate")) {
                    if (response.getString("response_code").equalsIgnoreCase("1")) {

                        requestAtmStatus();

                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        showResponseErrorDialog(activity, response.getString("response_message"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the status list from one customer record. The adapter is re-created on each call,
     * so repeated refreshes do not duplicate rows.
     */
    public final void populateAtmStatus(JSONObject result) {
        // Each early step has its own try: if showing the list or clearing the labels fails, the
        // method returns before anything is rebuilt.
        try {
            recyclerView.setVisibility(View.VISIBLE);
        }
        catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            labels.clear();
        }
        catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            values.clear();

            // Four rows in a fixed order; the four values below must be added in the same order to
            // stay paired with their labels.
            labels.add("Customer Name");
            labels.add("Customer ID");
            labels.add("ATM Status");
            labels.add("Is Registered");

            values.add(result.getString("customerName"));
            // customerId is read as a number and shown as its decimal text.
            values.add(String.valueOf(result.getLong("customerId")));
            values.add(result.getString("status"));
            values.add(result.getString("isRegistered"));

            registrationStatus = result.getString("isRegistered");

            adapter = new MultiTypeAdapter(activity, labels, values);
            // A new layout manager is set on every refresh, together with the new adapter.
            recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            DividerItemDecoration dividerDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
            dividerDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.recyclerview_divider));
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(dividerDecoration);
            }
            recyclerView.setAdapter(adapter);
            // The divider is added only on the first refresh.
            adapter.notifyDataSetChanged();

            // Exact, case-sensitive match. "Not Registered" shows only the register button; any
            // other text, including "not registered", shows the transaction and deactivate buttons
            // and hides register.
            if (result.getString("isRegistered").equals("Not Registered")) {
                transactionButton.setVisibility(View.GONE);
                deactivateButton.setVisibility(View.GONE);
                registerButton.setVisibility(View.VISIBLE);
            }
            else {
                transactionButton.setVisibility(View.VISIBLE);
                deactivateButton.setVisibility(View.VISIBLE);
                registerButton.setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
