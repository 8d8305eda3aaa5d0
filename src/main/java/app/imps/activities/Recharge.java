/*
 * Hosts a three-tab recharge screen (Prepaid, Data Card, DTH) and makes the network calls for its
 * fragments. onCreate inflates the layout, copies the launch intent's extras into fields, builds
 * the tab pager and then sends a GET for the circle and operator list. requestPlanDetails and
 * submitRecharge send further requests. handleResponse branches on each reply's action and writes
 * results into static fields of this class and into static views of the fragment classes.
 * bbpsFlag, billerId and the operator lists are static, so they are kept across instances and are
 * visible to other classes.
 */
package app.imps.activities;

import watchers.ActionClickListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import app.imps.adapters.RowBaseAdapter;
import app.imps.adapters.TabFragmentAdapter;
import app.imps.ActivityProcess;
import app.imps.R;
import base.BaseActivity;
import app.imps.payments.DatacardRechargeFragment;
import app.imps.payments.DthRechargeFragment;
import app.imps.payments.RechargeFormFragment;
import app.animation.AppUtils;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import network.ApiRequest;

import models.AppConstants;
import models.ConfirmRequest;
import app.payload.DthOperator;
import app.payload.MobileOperator;
import app.payload.RechargePlan;

public class Recharge extends BaseActivity {

    /**
     * Set to this in onCreate and used as the context for requests, dialogs and intents, so no
     * request method may run before onCreate.
     */
    public Recharge activity;

    public Toolbar toolbar;
    /**
     * Static, so a value set by one instance or by a getOperatorDetails reply is still there for
     * the next instance; "1" shows bbpsIcon and any other value hides it.
     */
    public static String bbpsFlag="", billerId="";
    public ViewPager viewPager;
    public TabFragmentAdapter pagerAdapter;

    /**
     * Each starts empty and is overwritten only by a non-empty extra, except amount, which is
     * always assigned inside the extras block.
     */
    public String operator="", circle="", mobileNumber="", amount="";
    /**
     * Rebuilt on each getCircleAndOperatorList reply: dthOperators receives MobileOperator items
     * from operatorsList, and mobileOperators receives DthOperator items from operatorsDTHList.
     */
    public static ArrayList mobileOperators, dthOperators;
    /**
     * Static view reference set in initViews; both initViews and the getOperatorDetails reply
     * toggle it.
     */
    public static ImageView bbpsIcon;

    /**
     * Plan passed in as the serializable billdeskplansobj extra; when present, its rechargeAmount
     * takes priority over amountEntered.
     */
    public RechargePlan selectedPlan;
    public CoordinatorLayout coordinatorLayout;

    /**
     * Binds the toolbar, icon and layout and links the tab strip to the pager, then copies intent
     * extras into fields. Extras are read only when existExtras finds at least one of its keys.
     */
    public final void initViews() {
        toolbar = findViewById(R.id.toolbar);
        bbpsIcon = findViewById(R.id.bbpsIcon);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);

        // getSupportActionBar returns the bar only after setSupportActionBar, so the three display
        // calls must follow it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        /*initialize the tab layout*/
        viewPager = findViewById(R.id.viewPager);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // The pager has no adapter yet; setupViewPager attaches one later, and TabLayout takes its
        // tabs from it at that point.
        tabLayout.setupWithViewPager(viewPager);
        // existExtras looks for mobile and amount, but the reads below use mobileEntered and
        // amountEntered. Each read calls equalsIgnoreCase on the returned extra, so a missing key
        // throws out of initViews, and onCreate's catch then skips the pager setup and the list
        // request.
        if(existExtras()) {
            Log.i("hasoperator", "hasoperatorcircle");
            if (!getIntent().getStringExtra("operator").equalsIgnoreCase("")) {
                operator = this.getIntent().getStringExtra("operator");
            }
            if (!getIntent().getStringExtra("circle").equalsIgnoreCase("")) {
                circle = this.getIntent().getStringExtra("circle");
            }
            if (!getIntent().getStringExtra("mobileEntered").equalsIgnoreCase("")) {
                mobileNumber = this.getIntent().getStringExtra("mobileEntered");
            }
            if (!getIntent().getStringExtra("billerId").equalsIgnoreCase("")) {
                billerId = this.getIntent().getStringExtra("billerId");
            }
            // bbpsFlag is never null when this runs with its initial empty value, so the branch is
            // entered and the flag takes the extra as given. For example, "1" shows the icon and
            // "-1" hides it.
            if (!getIntent().getStringExtra("bbps").equalsIgnoreCase("") || bbpsFlag!=null) {
                bbpsFlag = this.getIntent().getStringExtra("bbps");
                if(bbpsFlag.equalsIgnoreCase("1")){
                    bbpsIcon.setVisibility(View.VISIBLE);
                }
                else{
                    bbpsIcon.setVisibility(View.GONE);
                }
            }
            // A plan chosen elsewhere arrives as a serializable object. Without one, amountEntered
            // is taken as is, even when it is empty or null.
            if (this.getIntent().getSerializableExtra("billdeskplansobj")!=null) {
                selectedPlan = (RechargePlan)this.getIntent().getSerializableExtra("billdeskplansobj");
                Log.i("billdeskplansobj", ""+selectedPlan.toString());
                amount = selectedPlan.rechargeAmount;
            }
            else{
                amount = this.getIntent().getStringExtra("amountEntered");
            }
        }

    }

    /**
     * True when the intent carries any one of seven keys; a single key is enough for initViews to
     * read all of them.
     */
    private boolean existExtras(){
        return getIntent().hasExtra("operator") || getIntent().hasExtra("circle") || getIntent().hasExtra("mobile")
                || getIntent().hasExtra("amount") || getIntent().hasExtra("billerId") || getIntent().hasExtra("bbps") ||
                getIntent().hasExtra("billdeskplansobj");
    }

    /**
     * Sends a GET whose only parameter is the biller id; the getOperatorDetails branch of
     * handleResponse reads the plan details that come back.
     */
    public final void requestPlanDetails(String billerId) {
        LinkedHashMap details = new LinkedHashMap();
        String url = "";
        // An exception while building the key or URL is swallowed, and the request is still sent
        // with whatever was added and possibly an empty URL.
        try {
            details.put(ActivityProcess.b(getResources().getString(R.string.operatorId)), billerId);
            url = ActivityProcess.b("D816CECA5694F6A576A15A0FAB356D1922BD0C56FA6332E2A018F2790470213D4F67707CD7B6B57A041B1DA5F518BDF8")
                    .concat(ActivityProcess.b(getString(R.string.api_operatorDetails)));
        } catch (Exception e) {
        }
        ApiRequest request = new ApiRequest(activity, url, "get", details, AppConstants.token, this);
        request.execute();
    }

    /**
     * Builds a POST body of twelve fields in insertion order, which LinkedHashMap preserves, and
     * sends it to the create endpoint. mobileNo goes under the customerName key and mmid under the
     * mobileNumber key. A value derived from mmid by getMmidForAccount goes under a key read by a
     * raw resource id. billerId is the static value last set by an intent or a getOperatorDetails
     * reply.
     */
    public final void submitRecharge(String mobileNo, String mmid, String rechargeAmount) {
        LinkedHashMap details = new LinkedHashMap();
        String url = "";
        try {
            details.put(ActivityProcess.b(getResources().getString(R.string.aggregatorId)), AppConstants.aggregatorId);
            details.put(ActivityProcess.b(getResources().getString(R.string.amount)), rechargeAmount);
            details.put(ActivityProcess.b(getResources().getString(R.string.billerId)), billerId);
            details.put(ActivityProcess.b(getResources().getString(R.string.customerName)), mobileNo);
            details.put(ActivityProcess.b(getResources().getString(R.string.retailerName)), AppConstants.retailerName);
            details.put(ActivityProcess.b(getResources().getString(R.string.senderMobileNumber)), "S");
            details.put(ActivityProcess.b(getResources().getString(R.string.retailerId)), AppConstants.retailerId);
            details.put(ActivityProcess.b(getResources().getString(2131820729)), getMmidForAccount(mmid));
            details.put(ActivityProcess.b(getResources().getString(R.string.mobileNumber)), mmid);
            details.put(ActivityProcess.b(getResources().getString(R.string.operation)), "Prepaid Mobile Recharge");
            details.put(ActivityProcess.b(getResources().getString(R.string.identifier)), AppUtils.buildIdentifier());
            details.put(ActivityProcess.b(getResources().getString(R.string.deviceInfo)), AppUtils.buildDeviceInfo(activity));

            url = ActivityProcess.b("D816CECA5694F6A576A15A0FAB356D1922BD0C56FA6332E2A018F2790470213D4F67707CD7B6B57A041B1DA5F518BDF8")
                    .concat(ActivityProcess.b(getString(R.string.api_create)));
        } catch (Exception e) {
        }
        ApiRequest request = new ApiRequest(activity, url, "post", details, AppConstants.token, this);
        request.execute();
    }

    /**
     * A response_code of 1 processes the results and 0 shows the server's message; other codes and
     * unknown actions do nothing. Any parse failure, or a null static view, is caught and only
     * printed, so the work done before the failing line stays done.
     */
    @Override
    public final void handleResponse(JSONObject json) {
        try {
            if (json.has("action")) {

                // This test comes before the action test, so a network error dialog appears for
                // every action, including ones this screen does not handle.
                if (json.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(activity, json.getString("response_message"));

                }
                else if (json.getString("action").equalsIgnoreCase("getCircleAndOperatorList")) {
                    if (json.getString("response_code").equalsIgnoreCase("1")) {

                        JSONArray json_arr, json_arr1, json_arr2;
                        // results is a JSON array in string form. Only its first element is used;
                        // it holds both operatorsList and operatorsDTHList, so the string is
                        // parsed once for each.
                        json_arr = new JSONArray(json.getString("results"));
                        json_arr1 = json_arr.getJSONObject(0).getJSONArray("operatorsList");

                        json_arr2 = new JSONArray(json.getString("results"));
                        json_arr2 = json_arr2.getJSONObject(0).getJSONArray("operatorsDTHList");
                        // Every field is read with getString, so one entry missing a field aborts
                        // the whole reply.
                        dthOperators = new ArrayList();
                        for (int i = 0; i < json_arr1.length(); i++) {
                            JSONObject json_res = json_arr1.getJSONObject(i);

                            MobileOperator recOp = new MobileOperator();
                            recOp.name = json_res.getString("operatorsName");
                            recOp.operatorsId = json_res.getString("operatorsId");
                            recOp.ref1FieldName = json_res.getString("ref1FieldName");
                            recOp.ref1FieldValidation = json_res.getString("ref1FieldValidation");
                            recOp.ref1FieldMessage = json_res.getString("ref1FieldMessage");
                            recOp.isBbps = json_res.getString("bbps");
                            dthOperators.add(recOp);
                        }

                        // Adapter mode 2 with the list just built goes onto the Data Card
                        // fragment's static spinner. If that spinner is still null, the exception
                        // skips the DTH loop below.
                        RowBaseAdapter adapter = new RowBaseAdapter(2);
                        adapter.data = dthOperators;
                        adapter.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        DatacardRechargeFragment.planSpinner.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        // No adapter is attached to this list here; it is only stored in the
                        // static field.
                        mobileOperators = new ArrayList();
                        for (int i = 0; i < json_arr2.length(); i++) {
                            JSONObject json_res = json_arr2.getJSONObject(i);

                            DthOperator recOp = new DthOperator();
                            recOp.name = json_res.getString("operatorsName");
                            recOp.operatorsId = json_res.getString("operatorsId");
                            recOp.ref1FieldName = json_res.getString("ref1FieldName");
                            recOp.ref1FieldValidation = json_res.getString("ref1FieldValidation");
                            recOp.ref1FieldMessage = json_res.getString("ref1FieldMessage");
                            recOp.isBbps = json_res.getString("bbps");
                            mobileOperators.add(recOp);
                        }

                    } else if (json.getString("response_code").equalsIgnoreCase("0")) {
                        showResponseErrorDialog(activity, json.getString("response_message"));

                    }
                }

                else if (json.getString("action").equalsIgnoreCase("getOperatorDetails")) {
                    if (json.getString("response_code").equalsIgnoreCase("1")) {

                        JSONArray json_arr;
                        String val1;
                        // planDetails is itself a JSON string inside the first result, so it is
                        // parsed a second time into an object.
                        json_arr = new JSONArray(json.getString("results"));
                        val1 = json_arr.getJSONObject(0).getString("planDetails");
                        JSONObject json_res = new JSONObject(val1);

                        // show operator and circle in the operator field
                        RechargeFormFragment.operatorInput.setText(json_res.getString("operator") + " - " + json_res.getString("circle"));

                        // Overwrites the static billerId that submitRecharge sends. The flag and
                        // icon follow the reply's operator field: "1" sets "1" and shows the icon,
                        // and anything else sets "0" and hides it.
                        billerId = json_res.getString("billerId");
                        if(json_res.getString("operator").equalsIgnoreCase("1")){
                            bbpsFlag = "1";
                            bbpsIcon.setVisibility(View.VISIBLE);
                        }
                        else{
                            bbpsFlag = "0";
                            bbpsIcon.setVisibility(View.GONE);
                        }

                    } else if (json.getString("response_code").equalsIgnoreCase("0")) {
                        showResponseErrorDialog(activity, json.getString("response_message"));

                    }
                }

                else if (json.getString("action").equalsIgnoreCase("getRechargeValidation")) {
                    if (json.getString("response_code").equalsIgnoreCase("1")) {

                        JSONArray json_arr;
                        String val1;
                        // Only requestId and reference come from the reply. The other
                        // ConfirmRequest fields are read from the Prepaid form's static inputs as
                        // they are when the reply arrives.
                        json_arr = new JSONArray(json.getString("results").toString());
                        val1 = json_arr.getJSONObject(0).toString();
                        JSONObject json_res = new JSONObject(val1);
                        ConfirmRequest req = new ConfirmRequest();
                        req.transactionId = json_res.getString("requestId").toString();
                        req.reference = json_res.getString("reference").toString();
                        req.amount = RechargeFormFragment.amountInput.getText().toString();
                        req.rechargeNumber = RechargeFormFragment.mobileInput.getText().toString();
                        req.operatorCode = "Prepaid Mobile Recharge";
                        // The selected spinner text is stored as accountNumber and, through
                        // getMmidForAccount, as circle.
                        req.accountNumber = RechargeFormFragment.rechargeTypeSpinner.getSelectedItem().toString();
                        req.circle = getMmidForAccount(RechargeFormFragment.rechargeTypeSpinner.getSelectedItem().toString());
                        req.bbps = bbpsFlag;
                        // Keeps the text before the first hyphen of the operator field, so "Op -
                        // North" gives "Op " with its trailing space.
                        req.operatorName = RechargeFormFragment.operatorInput.getText().toString().split("-")[0];

                        // The activity extra carries the string "RechargeFormFragment".
                        startActivity(new Intent(activity, OtpAuthentication.class)
                                .putExtra("confirmRequest", req)
                                .putExtra("activity", RechargeFormFragment.class.getSimpleName()));
                    } else if (json.getString("response_code").equalsIgnoreCase("0")) {
                        showResponseErrorDialog(activity, json.getString("response_message"));

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens Login with logout set to "1". CLEAR_TOP with NEW_TASK removes the activities above an
     * existing Login, and finish closes this screen in any case.
     */
    @Override
    public final void restartToLogin(Context ctx) {
        Intent intent = new Intent(ctx, Login.class);
        intent.putExtra("logout", "1");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * The order of the addFragment calls sets the tab indexes: 0 Prepaid, 1 Data Card, 2 DTH.
     */
    public final void setupViewPager() {
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), 1);

        pagerAdapter.addFragment(new RechargeFormFragment(),"Prepaid");
        pagerAdapter.addFragment(new DatacardRechargeFragment(),"Data Card");
        pagerAdapter.addFragment(new DthRechargeFragment(),"DTH");

        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * setContentView must come before initViews so the views can be found, and activity must be
     * set before any request uses it. Any exception in the try block is swallowed and leaves the
     * screen partly set up.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_main);
        activity = this;

        try {
            initViews();
            /*initialize the tab layout*/
            setupViewPager();

            toolbar.setNavigationOnClickListener(new ActionClickListener(25,this));

            // The list request carries no parameters, only the token; the getCircleAndOperatorList
            // branch of handleResponse handles its reply.
            LinkedHashMap details = new LinkedHashMap();
            String url = "";
            try {
                url = ActivityProcess.b("D816CECA5694F6A576A15A0FAB356D1922BD0C56FA6332E2A018F2790470213D4F67707CD7B6B57A041B1DA5F518BDF8")
                        .concat(ActivityProcess.b(getString(R.string.api_getCircleOperatorList)));
            } catch (Exception e) {
            }
            ApiRequest apiRequest = new ApiRequest(activity, url, "get", details, AppConstants.token, this);
            apiRequest.execute();

        } catch (Exception e) {

        }
    }

    /**
     * Targets this screen's coordinator layout, which stays null until initViews has run.
     */
    public final void showSnackbar(String message) {
        showSnackbar(coordinatorLayout, message);
    }
}
