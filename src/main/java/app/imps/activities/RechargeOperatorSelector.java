/*
 * Lets the user pick an operator from a horizontal list and a circle from a vertical list.
 * onCreate sends one circle and operator list request, and its reply fills both lists. The two
 * adapters are created only after the reply has been parsed, and each receives this activity as
 * its selector. Going back starts Recharge with the operator, circle, bbps, billerId, amount and
 * mobile number fields as extras.
 */
package app.imps.activities;

import androidx.core.content.ContextCompat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imps.adapters.OperatorAdapter;
import app.imps.ActivityProcess;
import app.imps.R;
import base.BaseActivity;
import app.listeners.OperatorSelectorClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import androidx.recyclerview.widget.DividerItemDecoration;

import org.json.JSONArray;
import org.json.JSONObject;

import network.ApiRequest;

import models.AppConstants;
import app.payload.CircleItem;
import app.payload.CircleResponse;

public class RechargeOperatorSelector extends BaseActivity {

    public RechargeOperatorSelector activity;
    /**
     * Raw lists: operatorList holds CircleResponse items and circleList holds CircleItem items.
     * Both stay null until a successful reply.
     */
    public ArrayList operatorList, circleList;
    public OperatorAdapter operatorAdapter, circleAdapter;

    public Toolbar toolbar;
    public CoordinatorLayout rootLayout;

    /**
     * circle, operator and billerId start empty, while mobileNumber, amount and bbps stay null
     * unless the intent carries them.
     */
    public String circle="", operator="", mobileNumber, amount, bbps, billerId="";

    public RecyclerView operatorRecycler, circleRecycler;
    public Button nextButton;

    /**
     * Each extra is read only when its key exists, so an absent key leaves the field's default
     * instead of throwing. billerId is not read from the intent.
     */
    public final void initViews() {
        rootLayout = findViewById(R.id.coordinatorLayout);
        toolbar = findViewById(R.id.toolbar);
        nextButton = findViewById(R.id.btn_continue);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        operatorRecycler = findViewById(R.id.operatorsRecyclerView);
        circleRecycler = findViewById(R.id.circleRecyclerView);

        if (this.getIntent().hasExtra("operator"))
        {
            operator = this.getIntent().getStringExtra("operator");
        }

        if (this.getIntent().hasExtra("circle"))
        {
            circle = this.getIntent().getStringExtra("circle");
        }
        if (this.getIntent().hasExtra("mobileEntered"))
        {
            mobileNumber = this.getIntent().getStringExtra("mobileEntered");
        }
        if (this.getIntent().hasExtra("amountEntered"))
        {
            amount = this.getIntent().getStringExtra("amountEntered");
        }
        if (this.getIntent().hasExtra("bbps"))
        {
            bbps = this.getIntent().getStringExtra("bbps");
        }

    }

    /**
     * Called only after operatorList is filled. The adapter uses mode 1, starts with selectedIndex
     * -1, and holds this activity and the list itself.
     */
    public final void setupOperatorGrid() {
        operatorAdapter = new OperatorAdapter(1);
        operatorAdapter.selectedIndex = -1;
        operatorAdapter.selector = this;
        operatorAdapter.operators = operatorList;
        operatorAdapter.inflater = LayoutInflater.from(this);
        LinearLayoutManager planView = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        operatorRecycler.setLayoutManager(planView);
        operatorRecycler.setAdapter(operatorAdapter);
        operatorAdapter.notifyDataSetChanged();
    }

    /**
     * The same adapter class in mode 0 for circles, laid out vertically with a grey divider drawn
     * between rows.
     */
    public final void setupCircleList()
    {
        circleAdapter = new OperatorAdapter(0);
        circleAdapter.selectedIndex = -1;
        circleAdapter.selector = this;
        circleAdapter.operators = circleList;
        circleAdapter.inflater = LayoutInflater.from(this);

        LinearLayoutManager circleView = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        circleRecycler.setLayoutManager(circleView);

        DividerItemDecoration decorator = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        decorator.setDrawable(ContextCompat.getDrawable(activity, R.drawable.grey_line_divider));
        circleRecycler.addItemDecoration(decorator);

        circleRecycler.setAdapter(circleAdapter);
        circleAdapter.notifyDataSetChanged();
    }

    /**
     * The same listener class handles both the toolbar and the continue button, with mode 0 and
     * mode 1 respectively. The list request has no parameters, and a failure while building the
     * URL is swallowed before the request is sent.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_operator_selector);
        activity = this;

        try
        {
            initViews();

            toolbar.setNavigationOnClickListener(new OperatorSelectorClickListener(this, 0));
            nextButton.setOnClickListener(new OperatorSelectorClickListener(this, 1));

            LinkedHashMap details = new LinkedHashMap();
            String url = "";
            try
            {
                url = ActivityProcess.b("D816CECA5694F6A576A15A0FAB356D1922BD0C56FA6332E2A018F2790470213D4F67707CD7B6B57A041B1DA5F518BDF8")
                        .concat(ActivityProcess.b(getString(R.string.api_getCircleOperatorList)));
            }
            catch (Exception e)
            {
            }

            ApiRequest apiRequest = new ApiRequest(activity, url, "get", details, AppConstants.token, this);
            apiRequest.execute();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Both lists come from the first element of results, which is parsed once for operatorsList
     * and once for circleList. Each operator keeps its name, id and bbps. Each circle entry must
     * carry circleId and circleName, because both are read, but only the name is kept.
     */
    @Override
    public final void handleResponse(JSONObject response)
    {
        try
        {
            if (response.has("action"))
            {
                if (response.getString("response_code").equalsIgnoreCase("-1"))
                {
                    showNetworkErrorDialog(activity, response.getString("response_message"));

                }
                else if (response.getString("action").equalsIgnoreCase("getCircleAndOperatorList"))
                {
                    if (response.getString("response_code").equalsIgnoreCase("1"))
                    {
                        JSONArray json_arr, json_arr1;
                        operatorList = new ArrayList();
                        circleList = new ArrayList();
                        CircleItem circleItem;
                        CircleResponse circleResponse;

                        //get operator list
                        json_arr = new JSONArray(response.getString("results"));
                        json_arr = json_arr.getJSONObject(0).getJSONArray("operatorsList");

                        //get circle list
                        json_arr1 = new JSONArray(response.getString("results"));
                        json_arr1 = json_arr1.getJSONObject(0).getJSONArray("circleList");

                        for (int i = 0; i < json_arr.length(); i++)
                        {
                            JSONObject json_res = json_arr.getJSONObject(i);
                            circleResponse = new CircleResponse();

                            circleResponse.name = json_res.getString("operatorsName");
                            circleResponse.id = json_res.getString("operatorsId");
                            circleResponse.bbps = json_res.getString("bbps");

                            operatorList.add(circleResponse);
                        }

                        for (int i = 0; i < json_arr1.length(); i++)
                        {
                            JSONObject json_res = json_arr1.getJSONObject(i);
                            circleItem = new CircleItem();

                            String circleId = json_res.getString("circleId");
                            circleItem.name = json_res.getString("circleName");

                            circleList.add(circleItem);
                        }

                        // Runs only after both loops finish, so a parse error in either one skips
                        // both adapters and leaves the lists empty on screen.
                        setupOperatorGrid();
                        setupCircleList();
                    }
                    else if (response.getString("response_code").equalsIgnoreCase("0"))
                    {
                        showResponseErrorDialog(activity, response.getString("response_message"));
                    }
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Does not call super; every back press starts Recharge instead of just closing this screen.
     */
    @Override
    public final void onBackPressed() {
        try{
            // A null or empty bbps is sent as "-1". Recharge then takes "-1" as its flag and hides
            // the icon, because the value is not "1".
            if(bbps==null || bbps.equalsIgnoreCase("")){
                bbps = "-1";
            }
            // CLEAR_TOP goes back to an existing Recharge in the task and drops this screen. Every
            // extra is always put, because Recharge reads them without null checks.
            startActivity(new Intent(activity, Recharge.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("operator",operator)
                    .putExtra("circle",circle)
                    .putExtra("bbps",bbps)
                    .putExtra("billerId",billerId)
                    .putExtra("amountEntered",amount)
                    .putExtra("mobileEntered",mobileNumber));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
