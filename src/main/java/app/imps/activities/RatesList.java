/*
 * Shows interest-rate slabs in a list under a spinner with two fixed rate types. onCreate sets up
 * the toolbar and spinner; a selection goes to RateTypeSelectedListener with this activity.
 * handleResponse parses a deposit_rate reply into two parallel lists, and setupRatesList shows
 * them through a new PairListAdapter. Any other action or response code leaves the list untouched.
 */
package app.imps.activities;

import android.os.Bundle;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imps.adapters.PairListAdapter;
import app.imps.adapters.TextArrayAdapter;
import app.imps.R;
import base.BaseActivity;
import watchers.ActionClickListener;
import app.imps.listeners.RateTypeSelectedListener;
import app.callbacks.DividerDecoration;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RatesList extends BaseActivity
{
    public RatesList activity;
    public Toolbar toolbar;
    public Spinner rateTypeSpinner;
    public RecyclerView ratesRecycler;
    /**
     * Parallel lists: index i of slabNames and rates come from the same result entry; both are
     * replaced together on each accepted reply.
     */
    public ArrayList rates, slabNames;
    public PairListAdapter ratesAdapter;
    public TextArrayAdapter rateTypeAdapter;
    /**
     * Spinner labels are fixed English strings, not string resources.
     */
    public final String[] rateTypes = new String[] {"Deposit Rates", "Loan Rates"};

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rates_list);

        activity = RatesList.this;
        toolbar = (Toolbar) findViewById(R.id.tb);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ratesRecycler = (RecyclerView) findViewById(R.id.recycler_view);
        rateTypeSpinner = (Spinner) findViewById(R.id.spn_region);
        rateTypeAdapter = new TextArrayAdapter(activity, rateTypes);
        rateTypeSpinner.setAdapter(rateTypeAdapter);
        rateTypeAdapter.notifyDataSetChanged();

        toolbar.setNavigationOnClickListener(new ActionClickListener(24, this));

        rateTypeSpinner.setOnItemSelectedListener(new RateTypeSelectedListener(10, this));
    }

    /**
     * Needs slabNames and rates set by handleResponse first; a new adapter replaces the old one on
     * every call.
     */
    public final void setupRatesList()
    {
        ratesAdapter = new PairListAdapter((AppCompatActivity) activity, slabNames, rates);
        ratesRecycler.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        DividerDecoration itemDecoration = new DividerDecoration(activity);
        // The divider decoration is added only once; later replies reuse it on the same
        // RecyclerView.
        if (ratesRecycler.getItemDecorationCount() == 0)
        {
            ratesRecycler.addItemDecoration(itemDecoration);
        }
        ratesRecycler.setAdapter(ratesAdapter);
        ratesAdapter.notifyDataSetChanged();
    }

    @Override
    public final void handleResponse(JSONObject response)
    {
        JSONArray jsonArray;
        JSONObject jsonObject;
        try
        {
            if (response.has("action"))
            {
                // Handled only when the action is deposit_rate, response_code is "1" and a results
                // key is present; any other reply changes nothing and shows nothing.
                if(response.getString("action").equalsIgnoreCase("deposit_rate"))
                {
                    if(response.getString("response_code").equalsIgnoreCase("1"))
                    {
                        if(response.has("results"))
                        {
                            slabNames = new ArrayList();
                            rates = new ArrayList();
                            jsonArray = new JSONArray(response.getString("results").toString());

                            for(int i=0; i < jsonArray.length(); i++)
                            {
                                jsonObject = new JSONObject(jsonArray.getJSONObject(i).toString());
                                slabNames.add(trimValue(jsonObject.getString("slabName")));
                                // Each rate is passed through trimValue and gets " %" appended; a
                                // value of 7.25 that trimValue leaves as it is shows as "7.25 %".
                                rates.add(trimValue(jsonObject.getString("rateOfInt"))+" %");
                            }

                            // The lists are fully built before the adapter is made, so a parse
                            // error partway through leaves the old list on screen.
                            setupRatesList();
                        }
                    }
                }
            }
        }
        catch (JSONException e)
        {
            // Only JSONException is caught here; any other exception goes to the caller.
            e.printStackTrace();
        }
    }
}
