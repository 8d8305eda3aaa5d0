/*
 * Shows a plans browser for one operator and circle. onCreate copies both from the intent and
 * requests all plans for that pair, and the getAllPlans reply becomes one tab per category. Each
 * category's plans go into the static plansByCategory map keyed by category name, and the static
 * categoryNames list supplies the tab titles in server order. Both fields are static, so they
 * outlive this instance and are visible to other classes. The pager gets its adapter only after a
 * successful reply, so it has no pages until then.
 */
package app.imps.activities;

import watchers.ActionClickListener;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import app.imps.adapters.TabFragmentAdapter;
import app.imps.ActivityProcess;
import app.imps.R;
import base.BaseActivity;
import app.listeners.BrowsePlansListener;
import app.imps.payments.RechargePlansFragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import ui.PlanCategory;

import org.json.JSONArray;
import org.json.JSONObject;

import network.ApiRequest;

import models.AppConstants;
import app.payload.RechargePlan;

public class RechargeBrowsePlans extends BaseActivity
{

    public RechargeBrowsePlans activity;

    /**
     * Rebuilt on each successful reply; its order is both the server's category order and the tab
     * order.
     */
    public static ArrayList categoryNames;
    /**
     * currentPlans is replaced for each category during parsing, so after the loop it holds only
     * the last category's plans.
     */
    public ArrayList fragments, currentPlans;
    /**
     * Maps each category name to its plan list. A repeated name keeps only the later plans, while
     * categoryNames keeps both entries.
     */
    public static HashMap plansByCategory;
    public ArrayList<PlanCategory> categories;

    public Toolbar toolbar;
    public TabLayout tabLayout;
    public static int pageIndex=0;
    public TabFragmentAdapter pagerAdapter;
    public ViewPager viewPager;

    /**
     * Filled from intent extras; fetchPlans sends only circle and operator.
     */
    public String operator="", circle="", amount="", mobileNumber="", billerId="", bbps="";

    /**
     * Sets the toolbar as the action bar and links the tab strip to the pager, which has no
     * adapter until setupPlanPager runs.
     */
    public final void initViews()
    {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinatorLayout);

        viewPager = findViewById(2131297185);
        tabLayout = findViewById(2131296938);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    /**
     * GET with circle and operator, both trimmed, so " North " is sent as "North". An exception
     * while building the parameters is swallowed and the request is sent anyway.
     */
    public final void fetchPlans()
    {
        LinkedHashMap details = new LinkedHashMap();
        String url = "";
        try
        {
            details.put(ActivityProcess.b(getResources().getString(R.string.circle)), circle.trim());
            details.put(ActivityProcess.b(getResources().getString(R.string.operator)), operator.trim());
            url = ActivityProcess.b("D816CECA5694F6A576A15A0FAB356D1922BD0C56FA6332E2A018F2790470213D4F67707CD7B6B57A041B1DA5F518BDF8")
                    .concat(ActivityProcess.b(getString(R.string.api_getAllPlans)));

        }
        catch (Exception e)
        {
        }
        ApiRequest apiRequest = new ApiRequest(activity, url, "get", details, AppConstants.token, this);
        apiRequest.execute();
    }

    /**
     * Must run after categoryNames is filled, because its size sets the number of fragments. Each
     * fragment is created without arguments, and the adapter's lists are assigned directly.
     */
    public final void setupPlanPager(){

        fragments = new ArrayList();
        for(int i = 0; i<categoryNames.size(); i++)
        {
            fragments.add(new RechargePlansFragment());
        }
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), 0);
        pagerAdapter.fragments = fragments;
        pagerAdapter.titles = categoryNames;
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * The -1 code shows the network dialog for any action; on getAllPlans, 1 parses the categories
     * and 0 shows the server message. The static list and map are replaced before parsing, so a
     * failure midway leaves them partly filled and the pager unchanged.
     */
    @Override
    public final void handleResponse(JSONObject response)
    {
        PlanCategory planCategory = new PlanCategory();

        try {
            if (response.has("action"))
            {
                if (response.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(activity, response.getString("response_message"));

                }
                else if (response.getString("action").equalsIgnoreCase("getAllPlans"))
                {
                    if (response.getString("response_code").equalsIgnoreCase("1"))
                    {

                        JSONArray res_arr;
                        JSONObject json_res;
                        JSONArray planList;

                        categoryNames = new ArrayList();
                        plansByCategory = new HashMap();

                        categories = new ArrayList<>();
                        // Each element of results is one category with a categoryName and a
                        // planList array.
                        res_arr = new JSONArray(response.getString("results"));

                        for (int i = 0; i < res_arr.length(); i++)
                        {
                            currentPlans = new ArrayList<>();
                            json_res = res_arr.getJSONObject(i);
                            categoryNames.add(json_res.getString("categoryName"));//get category name
                            planCategory.name = json_res.getString("categoryName");

                            planList = json_res.getJSONArray("planList");//get array of plans

                            for (int j=0; j<planList.length(); j++)
                            {
                                JSONObject jsonResult = planList.getJSONObject(j);
                                // Five string fields are read from each plan; a missing one throws
                                // and ends parsing for the whole reply.
                                RechargePlan rechargeplans = new RechargePlan();
                                rechargeplans.rechargeAmount = jsonResult.getString("rechargeAmount");
                                rechargeplans.talkTime = jsonResult.getString("talkTime");
                                rechargeplans.validity = jsonResult.getString("validity");
                                rechargeplans.rechargePlanId = jsonResult.getString("rechargePlanId");
                                rechargeplans.rechargeDescription = jsonResult.getString("rechargeDescription");
                                currentPlans.add(rechargeplans);
                            }

                            planCategory.plans = currentPlans;
                            categories.add(planCategory);
                            plansByCategory.put(planCategory.name, planCategory.plans);
                        }

                        //apply viewpager tab
                        setupPlanPager();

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
     * The views and tab listener are wired before the intent is read, and fetchPlans runs last so
     * it sends the values just copied in. An exception anywhere in the try block is swallowed and
     * also skips fetchPlans.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browse_plans_main);
        activity = this;

        try
        {
            initViews();
            tabLayout.addOnTabSelectedListener(new BrowsePlansListener());

            toolbar.setNavigationOnClickListener(new ActionClickListener(26,this));

            // Once any key from existExtras is present, every key read below must exist, because a
            // null extra throws before fetchPlans. existExtras checks mobile and amount, but these
            // reads use mobileEntered and amountEntered.
            if(existExtras())
            {
                Log.i("hasoperator", "hasoperatorcircle");
                if(!getIntent().getStringExtra("operator").equalsIgnoreCase(""))
                    operator = this.getIntent().getStringExtra("operator");
                if(!getIntent().getStringExtra("circle").equalsIgnoreCase(""))
                    circle = this.getIntent().getStringExtra("circle");
                if(!getIntent().getStringExtra("mobileEntered").equalsIgnoreCase(""))
                    mobileNumber = this.getIntent().getStringExtra("mobileEntered");
                if(!getIntent().getStringExtra("amountEntered").equalsIgnoreCase(""))
                    amount = this.getIntent().getStringExtra("amountEntered");
                if(!getIntent().getStringExtra("billerId").equalsIgnoreCase(""))
                    billerId = this.getIntent().getStringExtra("billerId");
                // bbps starts as an empty string, so the != null test holds and the field takes
                // the extra's value whenever this block runs.
                if(!getIntent().getStringExtra("bbps").equalsIgnoreCase("") || bbps!=null)
                    bbps = this.getIntent().getStringExtra("bbps");
            }

            fetchPlans();

        }
        catch (Exception e)
        {

        }
    }

    /**
     * True when any one of six keys is present; unlike Recharge, there is no plan-object key here.
     */
    private boolean existExtras()
    {
        return this.getIntent().hasExtra("operator") || this.getIntent().hasExtra("circle") ||
                this.getIntent().hasExtra("mobile") || this.getIntent().hasExtra("amount") || this.getIntent().hasExtra("billerId")
                || this.getIntent().hasExtra("bbps");
    }
}
