package app.imps.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imps.ActivityProcess;
import app.imps.R;
import app.imps.adapters.MultiTypeAdapter;
import app.imps.listeners.ResponseHandler;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import network.ApiRequest;
import watchers.ActionClickListener;

import models.AppConstants;
import app.payload.BankBranch;
import app.payload.BeneficiaryInfo;

/**
 * Lists the branches of the bank picked in IfscSearch ("bankid") in the chosen city ("cityName").
 * The search box narrows the list by IFSC (ResponseHandler mode 9), and ticking a row asks
 * whether to use that branch (DialogClickListener modes 2 and 3), which goes back to BeneficiaryAdd
 * with it as "bankInfo", together with the limit and stored beneficiary handed on from there.
 */
public class IfscBankList extends BaseActivity {

    public IfscBankList activity;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    /**
     * The full list from the server. The search only swaps the adapter's items, so this list stays
     * whole for the next query.
     */
    public ArrayList<BankBranch> banks;
    public String bankId, cityName, beneficiaryLimit;
    public BeneficiaryInfo beneficiary;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ifsc_bank_list);
        activity = this;

        bankId = getIntent().getStringExtra("bankid");
        cityName = getIntent().getStringExtra("cityName");
        beneficiaryLimit = getIntent().getStringExtra("beneficiaryLimitValue");
        beneficiary = (BeneficiaryInfo) getIntent().getSerializableExtra("beneficiaryStored");

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        recyclerView = findViewById(R.id.recyclerView);
        toolbar.setNavigationOnClickListener(new ActionClickListener(21, this));

        fetchBranches();
    }

    /**
     * Asks for the branches of the bank in the city, with the same lookup and keys that IfscSearch
     * uses for the city; the reply comes back to handleResponse.
     */
    public final void fetchBranches() {
        LinkedHashMap params = new LinkedHashMap();
        String url = "";
        try {
            params.put("id", bankId);
            params.put("cityName", cityName);
            url = ActivityProcess.decrypt("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                    .concat(ActivityProcess.decrypt(getString(2131820842)));
        } catch (Exception ignored) {
        }
        new ApiRequest(activity, url, "get", params, AppConstants.token, "1", this).execute();
    }

    @Override
    public final void handleResponse(JSONObject response) {
        try {
            if (!response.has("action")) {
                return;
            }
            if (response.getString("response_code").equalsIgnoreCase("-1")) {
                showNetworkErrorDialog(activity, response.getString("response_message"));
            } else if (response.getString("response_code").equalsIgnoreCase("1")) {
                JSONArray array = new JSONArray(response.getString("results"));
                banks = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    BankBranch bankBranch = new BankBranch();
                    bankBranch.bankId = array.getJSONObject(i).getString("bankId");
                    bankBranch.bankName = array.getJSONObject(i).getString("bankName");
                    bankBranch.ifsc = array.getJSONObject(i).getString("ifsc");
                    bankBranch.branchName = array.getJSONObject(i).getString("branchName");
                    banks.add(bankBranch);
                }
                adapter = new MultiTypeAdapter(4);
                adapter.source = activity;
                adapter.items = banks;
                adapter.inflater = LayoutInflater.from(activity);
                recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                showResponseErrorDialog(activity, response.getString("response_message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.transactions_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.ifsc_search_hint));
        searchView.setOnQueryTextListener(new ResponseHandler(9, this));
        return super.onCreateOptionsMenu(menu);
    }
}
