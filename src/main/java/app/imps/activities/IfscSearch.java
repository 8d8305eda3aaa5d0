package app.imps.activities;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.imps.R;
import app.imps.adapters.ArrayRowAdapter;
import app.imps.adapters.TextArrayAdapter;

import base.BaseActivity;
import app.listeners.IfscSearchClickHandler;
import app.listeners.IfscSearchTextWatcher;
import app.listeners.SearchItemClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.payload.BankItem;
import app.payload.BeneficiaryInfo;

/**
 * Finds a branch for a new beneficiary. The user picks a bank and then a city from the
 * suggestions that IfscSearchTextWatcher fetches, and the search button opens IfscBankList for
 * them. The "beneficiaryLimitValue" and "beneficiaryStored" extras from BeneficiaryAdd are handed
 * on, so the form can be filled again when a branch comes back.
 */
public class IfscSearch extends BaseActivity {

    public IfscSearch activity;
    public Toolbar toolbar;
    public CoordinatorLayout rootLayout;
    public AppCompatAutoCompleteTextView bankInput, cityInput;
    public Button searchButton;
    public ArrayList bankSuggestions, citySuggestions;
    /**
     * bankName holds the id of the picked bank, which the city lookup and IfscBankList need.
     */
    public String bankName = "", cityName = "";
    /**
     * Set by the city lookup: true only when the bank has branches in a city matching the text.
     */
    public boolean cityValid;
    public String beneficiaryLimit;
    public BeneficiaryInfo beneficiary;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ifsc_search);
        activity = this;

        beneficiaryLimit = getIntent().getStringExtra("beneficiaryLimitValue");
        beneficiary = (BeneficiaryInfo) getIntent().getSerializableExtra("beneficiaryStored");

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        rootLayout = findViewById(R.id.rootLayout);
        bankInput = findViewById(R.id.bankInput);
        cityInput = findViewById(R.id.cityInput);
        searchButton = findViewById(R.id.searchButton);

        // The integer picks the action inside each shared listener: 0 is the bank field or back,
        // 1 the city field or the search.
        toolbar.setNavigationOnClickListener(new IfscSearchClickHandler(this, 0));
        searchButton.setOnClickListener(new IfscSearchClickHandler(this, 1));
        bankInput.addTextChangedListener(new IfscSearchTextWatcher(this, 0));
        cityInput.addTextChangedListener(new IfscSearchTextWatcher(this, 1));
        bankInput.setOnItemClickListener(new SearchItemClickListener(this, 0));
        cityInput.setOnItemClickListener(new SearchItemClickListener(this, 1));
    }

    /**
     * "banks_suggest" fills the bank suggestions; the only other request of this screen is the
     * city lookup, whose reply fills the city suggestions.
     */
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
                if (response.getString("action").equals("banks_suggest")) {
                    bankSuggestions = new ArrayList();
                    for (int i = 0; i < array.length(); i++) {
                        BankItem bankItem = new BankItem();
                        bankItem.id = String.valueOf(array.getJSONObject(i).getInt("id"));
                        bankItem.name = array.getJSONObject(i).getString("name");
                        bankSuggestions.add(bankItem);
                    }
                    ArrayRowAdapter bankAdapter = new ArrayRowAdapter(activity, bankSuggestions);
                    bankInput.setThreshold(1);
                    bankInput.setAdapter(bankAdapter);
                    bankAdapter.notifyDataSetChanged();
                } else {
                    citySuggestions = new ArrayList();
                    for (int i = 0; i < array.length(); i++) {
                        citySuggestions.add(array.getJSONObject(i).getString("cityName"));
                    }
                    cityValid = citySuggestions.size() > 0;
                    TextArrayAdapter cityAdapter = new TextArrayAdapter(activity, citySuggestions);
                    cityInput.setThreshold(1);
                    cityInput.setAdapter(cityAdapter);
                    cityAdapter.notifyDataSetChanged();
                }
            } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                showResponseErrorDialog(activity, response.getString("response_message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
