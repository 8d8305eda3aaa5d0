/*
 * Runs a form for adding a payee, fetches supporting data from the server, and on a successful add
 * reply opens the OTP screen with the finished payee. onCreate finds the views, attaches
 * listeners, requests the disclaimer, restores the account-type spinner position from the
 * "spinnerSelectedChoice" preference, and pre-fills fields from intent extras.
 * handleSpinnerSelection saves each type choice to that preference and reshapes the form, and
 * onBackPressed removes the key again. Server replies reach handleResponse, which routes on the
 * reply's "action" to fill fields or suggestion adapters. buildBeneficiaryInfo turns the current
 * form into the payload passed on.
 */
package app.imps.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.imps.ActivityProcess;
import app.imps.R;
import watchers.FocusChangeListener;
import watchers.CallbackItemClickListener;
import app.imps.listeners.RateTypeSelectedListener;
import network.ApiRequest;
import app.imps.adapters.ArrayRowAdapter;
import app.imps.adapters.TextArrayAdapter;
import base.BaseActivity;
import app.listeners.BeneficiaryAddClickListener;
import app.listeners.BeneficiaryAddTextWatcher;
import app.payload.Account;
import models.AppConstants;
import app.payload.BankBranch;
import app.payload.BankItem;
import app.payload.BeneficiaryInfo;
import models.ConfirmRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Views and form state are public fields so that static helpers and the listener objects built in
 * setupListeners can read and change them through the activity reference.
 */
public class BeneficiaryAdd extends BaseActivity {

    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public Spinner spinner;
    public ArrayRowAdapter bankAdapter;
    public EditText nameInput, accountInput, confirmAccountInput, branchInput, mobileInput,
            amountInput, limitInput;
    public AppCompatAutoCompleteTextView bankInput, ifscInput;
    public TextArrayAdapter spinnerAdapter;
    /**
     * The activity itself, kept so requests, adapters and dialogs built in callbacks and helpers
     * can use it as their context.
     */
    public BeneficiaryAdd context;
    /**
     * Holds the "beneficiaryLimitValue" extra. Only "1" makes clearFields, handleSpinnerSelection
     * and buildBeneficiaryInfo use the limit and amount fields; any other value makes the payload
     * carry "N/A" limits.
     */
    public String limitValue;
    /**
     * Read and cleared only in onStart.
     */
    public boolean resetPending;
    public TextView searchText, disclaimerText, switchText;
    /**
     * Set when an Account extra pre-filled the form, so choosing an own-bank type does not wipe
     * those values through clearFields.
     */
    public boolean fromAccount = false;
    public Account account;
    public ArrayList bankSuggestions;
    public ArrayList ifscSuggestions;
    public TextArrayAdapter ifscAdapter;
    public SharedPreferences preferences;
    /**
     * Bank id taken from a getBankDetailFromIfsc reply; buildBeneficiaryInfo uses it for the third
     * account type when bankBranch is null.
     */
    public String bankId="";
    public int selectedPosition;
    public String selectedType;
    /**
     * Comes from the "bankInfo" extra or from the Account extra's branch. An IFSC lookup reply
     * sets it back to null, so the looked-up bankId wins in buildBeneficiaryInfo.
     */
    public BankBranch bankBranch;
    /**
     * Stored payee from the "beneficiaryStored" extra. It pre-fills the form when the third
     * account type is chosen and bankBranch is set.
     */
    public BeneficiaryInfo beneficiary;
    public AppCompatCheckBox termsCheckBox;
    public Button addButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_beneficiary);
        context = this;

        try {
            // The same private preference file is read here and written by handleSpinnerSelection
            // and onBackPressed.
            preferences = getSharedPreferences("SharedPref", MODE_PRIVATE);
            // setupViews must come first, because setupListeners and setupSpinner both use the
            // view fields it assigns.
            setupViews();
            setupListeners();
            // The request runs asynchronously; its reply fills disclaimerText through the
            // "disclaimer" branch of handleResponse.
            fetchDisclaimer();
            // A missing key reads as -1 and starts the spinner at position 0. A saved value, such
            // as 2 stored by handleSpinnerSelection, restores that position.
            if (preferences.getInt("spinnerSelectedChoice", -1) == -1)
                setupSpinner(0);
            else {
                int spinnerPosition = preferences.getInt("spinnerSelectedChoice", -1);
                Log.i("spinner on start", spinnerPosition + "");
                if (spinnerPosition != -1) {
                    setupSpinner(spinnerPosition);
                }
            }

            // Every way in hands on this extra (the dashboard search gives "0", no limit flag).
            // Only "1" shows the limit field. The
            // amount field is visible either way.
            limitValue = getIntent().getStringExtra("beneficiaryLimitValue");
            if (limitValue.equalsIgnoreCase("1")) {
                limitInput.setVisibility(View.VISIBLE);
                amountInput.setVisibility(View.VISIBLE);
            } else {
                limitInput.setVisibility(View.GONE);
                amountInput.setVisibility(View.VISIBLE);
            }

            // A branch passed by the caller; handleSpinnerSelection uses it to pre-fill the third
            // account type.
            if (getIntent().hasExtra("bankInfo"))
                bankBranch = (BankBranch) getIntent().getSerializableExtra("bankInfo");

            if (getIntent().hasExtra("beneficiaryStored")) {
                beneficiary = (BeneficiaryInfo) getIntent().getSerializableExtra("beneficiaryStored");
            }

            // The extra's key is the simple class name, "Account". Its presence fills the form
            // from the account and locks the account type.
            if (getIntent().hasExtra(Account.class.getSimpleName())) {
                fromAccount = true;
                account = (Account) getIntent().getSerializableExtra(Account.class.getSimpleName());
                bankBranch = account.bankBranch;

                nameInput.setText(account.name);
                bankInput.setText(account.bankBranch.bankName);
                branchInput.setText(account.bankBranch.branchName);

                // The mobile field stays empty when the app's package name matches this one value.
                if (!getApplicationContext().getPackageName().equals("app.imps.rajkot_peoples"))
                    mobileInput.setText(account.mobile);

                // If the account's bank id equals the app's own bank id, the spinner shows
                // position 1 with search hidden. Otherwise it shows position 2 with bank search
                // visible.
                if (AppConstants.bankId.equalsIgnoreCase(account.bankBranch.bankId)) {
                    spinner.setSelection(1);
                    selectedType = getString(R.string.account_type_i);
                    searchText.setVisibility(View.GONE);
                    // Rebuilds the adapter and selects position 1 again, because setSelection
                    // above ran against the adapter built in onCreate.
                    setupSpinner(1);
                } else {
                    spinner.setSelection(2);
                    selectedType = getString(R.string.account_type_oe);
                    searchText.setVisibility(View.VISIBLE);
                }

                // Disabling both stops the user from changing the type, which was fixed by the
                // account's bank.
                spinner.setEnabled(false);
                spinner.setClickable(false);

                accountInput.setText(account.accountNumber);
                ifscInput.setText(account.ifsc);
                // The confirm field gets the same number as the account field, so the two match
                // from the start.
                confirmAccountInput.setText(account.accountNumber);
            }
        } catch (Exception e) {
            // Any failure during setup is only logged, and the screen keeps whatever was filled
            // before the failure.
            Log.d("Exception", e.toString());
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        preferences = context.getSharedPreferences("SharedPref", MODE_PRIVATE);
        if (preferences != null) {
            // Removing the saved choice makes the next opening of this screen start at position 0
            // instead of the last type chosen.
            preferences.edit().remove("spinnerSelectedChoice").apply();
        }
    }

    /**
     * Stores the chosen account type and adjusts the form for it.
     */
    public static void handleSpinnerSelection(BeneficiaryAdd beneficiaryAdd) {
        // A static helper that takes the activity; it reads the spinner's current item and
        // position and writes through the activity's fields.
        beneficiaryAdd.selectedType = beneficiaryAdd.spinner.getSelectedItem().toString();
        beneficiaryAdd.selectedPosition = beneficiaryAdd.spinner.getSelectedItemPosition();
        SharedPreferences.Editor editor = beneficiaryAdd.preferences.edit();
        // Persisting the position lets onCreate restore the same type when the activity is created
        // again.
        editor.putInt("spinnerSelectedChoice", beneficiaryAdd.selectedPosition);
        editor.apply();
        // The third type allows account numbers up to 25 characters; the other two branch below
        // and limit them to 15.
        if (beneficiaryAdd.selectedType.equals(beneficiaryAdd.getString(R.string.account_type_oe))) {
            int spinnerPosition = beneficiaryAdd.preferences.getInt("spinnerSelectedChoice", -1);
            Log.i("value", spinnerPosition+"");
            beneficiaryAdd.accountInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(25) });
            beneficiaryAdd.confirmAccountInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(25) });
            // The position was just saved, so this reads back the current selection. The form is
            // reshaped only when the third type sits at index 2, its place in setupSpinner.
            if (spinnerPosition == 2) {
                // With no known branch the bank field is cleared and unlocked, and bank search is
                // shown so the user can look the bank up.
                if (beneficiaryAdd.bankBranch == null) {
                    beneficiaryAdd.searchText.setVisibility(View.VISIBLE);
                    beneficiaryAdd.switchText.setVisibility(View.GONE);
                    beneficiaryAdd.bankInput.setText("");
                    beneficiaryAdd.bankInput.setEnabled(true);
                    beneficiaryAdd.ifscInput.setEnabled(true);
                    beneficiaryAdd.mobileInput.setEnabled(true);
                    beneficiaryAdd.nameInput.setEnabled(true);
                    beneficiaryAdd.clearFields();
                } else {
                    beneficiaryAdd.searchText.setVisibility(View.VISIBLE);
                    beneficiaryAdd.switchText.setVisibility(View.GONE);
                    beneficiaryAdd.ifscInput.setText(beneficiaryAdd.bankBranch.ifsc);
                    beneficiaryAdd.branchInput.setText(beneficiaryAdd.bankBranch.branchName);
                    beneficiaryAdd.bankInput.setText(beneficiaryAdd.bankBranch.bankName);
                    beneficiaryAdd.bankInput.setEnabled(true);
                    beneficiaryAdd.nameInput.setText(beneficiaryAdd.beneficiary.name);
                    beneficiaryAdd.accountInput.setText(beneficiaryAdd.beneficiary.beneficiaryAccount);

                    // With limit "1" the stored count and amount limits fill the fields. Otherwise
                    // the stored beneficiary's limits are overwritten with "N/A".
                    if (beneficiaryAdd.limitValue.equalsIgnoreCase("1")) {
                        beneficiaryAdd.limitInput.setText(beneficiaryAdd.beneficiary.txnCountLimit);
                        beneficiaryAdd.amountInput.setText(beneficiaryAdd.beneficiary.txnAmountLimit);
                    } else {
                        beneficiaryAdd.beneficiary.txnCountLimit = "N/A";
                        beneficiaryAdd.beneficiary.txnAmountLimit = "N/A";
                    }

                    if (!beneficiaryAdd.getApplicationContext().getPackageName().equals("app.imps.rajkot_peoples")) {
                        // A stored mobile of "N/A" is shown as an empty field, not as the literal
                        // text.
                        if (beneficiaryAdd.beneficiary.mobileNumber.equalsIgnoreCase("N/A"))
                            beneficiaryAdd.mobileInput.setText("");
                        else
                            beneficiaryAdd.mobileInput.setText(beneficiaryAdd.beneficiary.mobileNumber);
                    }
                    beneficiaryAdd.confirmAccountInput.setText(beneficiaryAdd.beneficiary.beneficiaryAccount);
                }
            } else {
                Log.i("else", "else");
            }
        } else {
            // Own-bank types: the bank name is fixed to the app's bank and locked, search is
            // hidden, and the switch link is shown.
            beneficiaryAdd.accountInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
            beneficiaryAdd.confirmAccountInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
            beneficiaryAdd.searchText.setVisibility(View.GONE);
            beneficiaryAdd.switchText.setVisibility(View.VISIBLE);
            beneficiaryAdd.bankInput.setText(AppConstants.bankName);
            beneficiaryAdd.bankInput.setEnabled(false);
            // Fields are cleared on a type change unless they were filled from an Account extra.
            if (!beneficiaryAdd.fromAccount)
                beneficiaryAdd.clearFields();
        }
    }

    /**
     * Clears the input fields
     */
    public final void clearFields() {
        nameInput.setText("");
        accountInput.setText("");
        confirmAccountInput.setText("");
        ifscInput.setText("");
        mobileInput.setText("");
        if (!getApplicationContext().getPackageName().equals("app.imps.rajkot_peoples"))
            mobileInput.setText("");
        // Limit and amount are cleared only when limitValue is "1", the only case where their text
        // ends up in the payload.
        if (limitValue.equalsIgnoreCase("1")) {
            limitInput.setText("");
            amountInput.setText("");
        }
    }


    /**
     * Initializes view elements
     */
    public final void setupViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar just set by setSupportActionBar, so these calls
        // configure it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        spinner = findViewById(R.id.typeSpinner);
        nameInput = findViewById(R.id.nameInput);
        accountInput = findViewById(R.id.accountInput);
        confirmAccountInput = findViewById(R.id.confirmAccountInput);
        bankInput = findViewById(R.id.bankInput);
        branchInput = findViewById(R.id.branchInput);
        ifscInput = findViewById(R.id.ifscInput);
        mobileInput = findViewById(R.id.mobileInput);
        limitInput = findViewById(R.id.limitInput);
        amountInput = findViewById(R.id.amountInput);
        searchText = findViewById(R.id.searchText);
        switchText = findViewById(R.id.switchText);
        disclaimerText = findViewById(R.id.disclaimerText);
        termsCheckBox = findViewById(R.id.termsCheckbox);
        addButton = findViewById(R.id.button_add);
        TextView termsText = findViewById(R.id.setTermsText);
        // IFSC input is capped at 11 characters and upper-cased as it is typed.
        ifscInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11),new InputFilter.AllCaps() });

        // Bank names are upper-cased as typed; this is the only filter set on the bank field.
        bankInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }

    public final void fetchDisclaimer() {
        LinkedHashMap<String, String> requestMap = new LinkedHashMap<>();
        // The disclaimer is chosen by id "7", sent as a request parameter.
        requestMap.put("disclaimerId", "7");
        String url = "";
        try {
            // The address joins two decrypted parts: a base address and the disclaimer path from
            // string resources. If decryption throws, url stays empty and the request is still
            // sent.
            url = ActivityProcess.decrypt("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decrypt(getString(R.string.URL_DISCLAIMER)));
        } catch (Exception e) {
            // do nothing
        }
        // The activity is passed as the callback, so the reply arrives in handleResponse.
        ApiRequest serviceRequest = new ApiRequest(context, url, "get", requestMap,
                AppConstants.token, this);
        serviceRequest.execute();
    }

    public final void fetchCustomerByName(String name) {
        String url = "";

        LinkedHashMap<String, String> requestMap = new LinkedHashMap<>();
        try {
            requestMap.put("name", name);
            // Same base address as fetchDisclaimer, followed by the customer-by-name path from
            // string resources.
            url = ActivityProcess.decrypt("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decrypt(getString(R.string.URL_GET_CUSTOMER_DETAILS_BY_NAME)));
        } catch (Exception e) {
            Log.i("Crypto", e.toString());
        }

        // The reply is handled in handleResponse under whichever action the server returns.
        ApiRequest request = new ApiRequest(context, url, "get", requestMap, AppConstants.token, "1", this);
        request.execute();
    }

    @Override
    public final void handleResponse(JSONObject response) {
        Log.d("BeneficBranchName",response.toString());
        JSONObject json = response;
        try {
            Log.i("Addbeneficiary_json", json+"");
            // Replies without an "action" key are ignored before any response code is read.
            if (!json.has("action")) {
                return;
            }

            // Codes are handled in order: "-1" shows a network error dialog, "1" is routed by
            // action, and "0" shows a response error dialog. Any other code does nothing.
            if (json.getString("response_code").equalsIgnoreCase("-1")) {
                showNetworkErrorDialog(context, json.getString("response_message"));
            } else if (json.getString("response_code").equalsIgnoreCase("1")) {
                if (json.getString("action").equalsIgnoreCase("disclaimer")) {
                    disclaimerText.setText(json.getString("response_message").toString());
                } else if (json.getString("action").equalsIgnoreCase("ifsc_for_account")) {
                    JSONArray accountAction = new JSONArray(json.getString("results"));
                    // A results array holding a single empty string means no data, and a snackbar
                    // is shown instead.
                    if (accountAction.toString().equals("[\"\"]")) {
                        BaseActivity.showSnackbar(coordinatorLayout, getString(R.string.error_data));
                    } else {
                        // The first result is taken as the IFSC, and the field is locked so it is
                        // not edited afterwards.
                        ifscInput.setText(accountAction.getString(0));
                        ifscInput.setEnabled(false);
                    }
                } else if (json.getString("action").equalsIgnoreCase("getCustomerAccountDetails")) {
                    JSONArray beneficiaryDetails = new JSONArray(json.getString("results"));
                    if (beneficiaryDetails.toString().equals("[\"\"]")) {
                        BaseActivity.showSnackbar(coordinatorLayout, getString(R.string.error_data));
                    } else {
                        // Each entry overwrites the same three fields, so with several entries the
                        // last one's values remain on screen.
                        for (int i = 0; i < beneficiaryDetails.length(); i++) {

                            nameInput.setText(beneficiaryDetails.getJSONObject(i).
                                    getString("customerName"));
                            mobileInput.setText(beneficiaryDetails.getJSONObject(i).
                                    getString("mobileNo"));
                            ifscInput.setText(beneficiaryDetails.getJSONObject(i).
                                    getString("ifscno"));
                        }
                        // Fields filled from the customer record are locked; the name field stays
                        // editable.
                        mobileInput.setEnabled(false);
                        ifscInput.setEnabled(false);
                        bankInput.setEnabled(false);
                    }
                } else if (json.getString("action").toString().equalsIgnoreCase("add_beneficiary_account")) {
                    JSONArray addBeneficiaryDetails = new JSONArray(json.getString("results"));
                    // Only the first result is used; its "reference" and "msg" become the confirm
                    // request for the OTP screen.
                    JSONObject obj = new JSONObject(addBeneficiaryDetails.getJSONObject(0).toString());
                    ConfirmRequest confirmRequest = new ConfirmRequest();
                    confirmRequest.reference = obj.getString("reference");
                    confirmRequest.message = obj.getString("msg");
                    // The payee is built from the form as it stands when the reply arrives, not
                    // when the add was requested.
                    Intent gotoAuthentication = new Intent(context, OtpAuthentication.class).
                            putExtra("beneInfo",
                                    buildBeneficiaryInfo()).putExtra("confirmRequest",
                            confirmRequest);
                    startActivity(gotoAuthentication);

                } else if (json.getString("action").equals("banks_suggest")) {
                    // Each reply replaces the previous suggestion list. Numeric ids are stored as
                    // strings, for example 42 becomes "42".
                    bankSuggestions = new ArrayList();

                    JSONArray array = new JSONArray(json.getString("results"));
                    for (int i = 0; i < array.length(); i++) {
                        BankItem bankItem = new BankItem();
                        bankItem.id = String.valueOf(array.getJSONObject(i).getInt("id"));
                        bankItem.name = array.getJSONObject(i).getString("name");
                        bankSuggestions.add(bankItem);
                    }

                    bankAdapter = new ArrayRowAdapter(context, bankSuggestions);
                    // A threshold of 1 shows bank suggestions once a single character has been
                    // typed.
                    bankInput.setThreshold(1);
                    bankInput.setAdapter(bankAdapter);
                    bankAdapter.notifyDataSetChanged();
                } else if (json.getString("action").equals("ifscdetails")) {
                    ifscSuggestions = new ArrayList();

                    JSONArray array = new JSONArray(json.getString("results"));
                    for (int i = 0; i < array.length(); i++) {
                        // Only each entry's "ifsc" value is kept, as plain strings for the
                        // dropdown.
                        ifscSuggestions.add(array.getJSONObject(i).getString("ifsc"));
                    }

                    ifscAdapter = new TextArrayAdapter(context, ifscSuggestions);
                    ifscInput.setThreshold(1);
                    ifscInput.setAdapter(ifscAdapter);
                    ifscAdapter.notifyDataSetChanged();
                } else if (json.getString("action").equals("getBankDetailFromIfsc")) {
                    if (json.getString("response_code").equalsIgnoreCase("1")) {
                        JSONArray jArray = new JSONArray(json.getString("results").toString());
                        if (jArray.length() > 0) {
                            JSONObject jObject = new JSONObject(jArray.getJSONObject(0).toString());
                            bankInput.setText(jObject.getString("bankName"));
                            branchInput.setText(jObject.getString("branch"));
                            // Keeping the looked-up bank id and clearing bankBranch makes
                            // buildBeneficiaryInfo take bankId and the typed fields for the third
                            // type.
                            bankId = jObject.getString("bankId");
                            bankInput.setEnabled(false);
                            bankBranch = null;
                        }
                    } else if (json.getString("response_code").equalsIgnoreCase("0")) {
                        showResponseErrorDialog(context, json.getString("response_message"));
                    }
                } else if (json.getString("action").equals("getBranchDetailsForAccount")) {
                    if (json.getString("response_code").equalsIgnoreCase("1")) {
                        JSONArray jArray = new JSONArray(json.getString("results").toString());
                        if (jArray.length() > 0) {
                            JSONObject jObject = new JSONObject(jArray.getJSONObject(0).toString());
                            // A branch found for the account fills branch and IFSC; only the
                            // branch field is locked here.
                            branchInput.setText(jObject.getString("branchName"));
                            ifscInput.setText(jObject.getString("ifsc"));
                            branchInput.setEnabled(false);
                        }
                    } else if (json.getString("response_code").equalsIgnoreCase("0")) {
                        showResponseErrorDialog(context, json.getString("response_message"));
                    }
                }
            } else if (json.getString("response_code").equalsIgnoreCase("0")) {
                showResponseErrorDialog(context, json.getString("response_message"));
            }
        } catch (Exception e) {
            // Any missing key or malformed JSON in a reply ends up here, and the user sees a
            // snackbar.
            e.printStackTrace();
            BaseActivity.showSnackbar(coordinatorLayout, "Unable to read the server's reply. Please try again.");
        }
    }

    public final BeneficiaryInfo buildBeneficiaryInfo() {
        BeneficiaryInfo beneficiaryInfo = new BeneficiaryInfo();
        try {
            String mobileNumber ;
            // An empty mobile field becomes "N/A" in the payload; otherwise the typed number is
            // used.
            if (getApplicationContext().getPackageName().equals("app.imps.rajkot_peoples")) {
                mobileNumber =  !mobileInput.getText().toString().equals("") ?
                        mobileInput.getText().toString() : "N/A";
            } else {
                mobileNumber = !mobileInput.getText().toString().equals("") ?
                        mobileInput.getText().toString() : "N/A";
            }

            // Limits come from the fields only when limitValue is "1"; otherwise both are "N/A".
            if (limitValue.equalsIgnoreCase("1")) {
                beneficiaryInfo.txnCountLimit = (limitInput.getText().toString());
                beneficiaryInfo.txnAmountLimit = (amountInput.getText().toString());
            } else {
                beneficiaryInfo.txnCountLimit = "N/A";
                beneficiaryInfo.txnAmountLimit = "N/A";
            }
            beneficiaryInfo.name = (nameInput.getText().toString());
            // A new payee has no id yet; the receipt takes any id but "N/A" as added.
            beneficiaryInfo.id = "";
            beneficiaryInfo.mobileNumber = (mobileNumber);
            beneficiaryInfo.remarks = ("N/A");
            // The account number is read from the confirm field, not from the first account field.
            beneficiaryInfo.beneficiaryAccount = (confirmAccountInput.getText().toString());
            beneficiaryInfo.payType = ("M");
            beneficiaryInfo.accountType = (spinner.getSelectedItem().toString());

            // Own-bank types use the app's bank id. For the third type, bankBranch decides: for
            // example, after an IFSC lookup it is null, so bankId from that reply is used together
            // with the typed bank name and IFSC.
            if (spinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.account_type_imps)) ||
                    spinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.account_type_i))) {
                beneficiaryInfo.bankId = (AppConstants.bankId);
                beneficiaryInfo.bankName = (bankInput.getText().toString());
                beneficiaryInfo.ifsc = (ifscInput.getText().toString());
            } else if (bankBranch == null) {
                beneficiaryInfo.bankId = (bankId);
                beneficiaryInfo.bankName = (bankInput.getText().toString());
                beneficiaryInfo.ifsc = (ifscInput.getText().toString());
            } else {
                beneficiaryInfo.bankId = (bankBranch.bankId);
                beneficiaryInfo.bankName = (bankBranch.bankName);
                beneficiaryInfo.ifsc = (bankBranch.ifsc);
            }

        } catch (Exception e) {
        }

        // Exceptions above are swallowed, so a partly filled object can be returned.
        return beneficiaryInfo;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The flag is only reset here; nothing else in this method depends on it.
        if (resetPending) {
            resetPending = false;
        }
    }

    public final void setupListeners() {
        // The listener classes are reused across views, each instance told apart by the number
        // passed with the activity.
        toolbar.setNavigationOnClickListener(new BeneficiaryAddClickListener(this, 1));

        searchText.setOnClickListener(new BeneficiaryAddClickListener(this, 2));

        spinner.setOnItemSelectedListener(new RateTypeSelectedListener(3, this));

        // Focus changes on the account field go to a shared focus listener that is given this
        // activity.
        accountInput.setOnFocusChangeListener(new FocusChangeListener(3, this));

        switchText.setOnClickListener(new BeneficiaryAddClickListener(this, 3));

        confirmAccountInput.addTextChangedListener(new BeneficiaryAddTextWatcher(this, 0));

        bankInput.addTextChangedListener(new BeneficiaryAddTextWatcher(this, 1));

        // Picking a bank suggestion is reported through a shared item-click listener that is given
        // this activity.
        bankInput.setOnItemClickListener(new CallbackItemClickListener(3, this));

        ifscInput.addTextChangedListener(new BeneficiaryAddTextWatcher(this, 2));

        addButton.setOnClickListener(new BeneficiaryAddClickListener(this, 0));
    }

    public final void setupSpinner(int spinnerPosition) {
        Log.i("spinnerPosition", spinnerPosition + "");
        // The order fixes the positions: 0 and 1 are the own-bank types and 2 is the third type,
        // which onCreate and handleSpinnerSelection rely on.
        ArrayList<String> options = new ArrayList<>();
        options.add(getString(R.string.account_type_imps));
        options.add(getString(R.string.account_type_i));
        options.add(getString(R.string.account_type_oe));

        spinnerAdapter = new TextArrayAdapter(context, options);
        spinner.setAdapter(spinnerAdapter);
        // Each call builds a new adapter and then selects the requested position on it.
        spinner.setSelection(spinnerPosition);
        spinnerAdapter.notifyDataSetChanged();
    }
}
