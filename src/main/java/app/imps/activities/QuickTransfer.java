/*
 * onCreate binds the form, fills the account-type and bank spinners, limits the IFSC and bank
 * inputs, and asks the server for a disclaimer. Location is gathered in a chain: onStart connects
 * a GoogleApiClient, onConnected either asks for fine location or calls requestLocationUpdates,
 * and a later grant or an OK from the settings prompt calls it again. onStop removes the updates
 * and disconnects the client, so the chain restarts on every onStart. submitTransfer reads the
 * form through buildTransferRequest, adds the location fields and posts. A quick_pay_initiate
 * reply then opens the TPIN or OTP screen, with a confirm request and the details from
 * buildTransactionDetails.
 */
package app.imps.activities;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import app.imps.adapters.ArrayRowAdapter;
import app.imps.adapters.TextArrayAdapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.InputFilter;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.imps.ActivityProcess;
import app.imps.R;

import com.google.android.gms.location.LocationRequest;
import com.ncorti.slidetoact.SlideToActView;

import base.BaseActivity;
import app.listeners.LocationUpdateHandler;
import app.listeners.QuickTransferClickListener;
import app.listeners.QuickTransferSpinnerListener;
import app.listeners.AmountTextWatcher;
import app.listeners.ResolutionResultHandler;

import watchers.FocusChangeListener;
import watchers.CallbackItemClickListener;

import app.imps.listeners.ResponseHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import models.AppConstants;
import app.payload.BankItem;
import app.payload.BeneficiaryInfo;
import models.ConfirmRequest;
import models.TransactionDetails2;

import network.ApiRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import app.listeners.LastLocationListener;

import app.callbacks.DecimalInputFilter;

/**
 * Collects payee details, resolves bank and IFSC data from the server, attaches the device
 * location and sends a quick transfer. All server replies arrive in handleResponse, told apart by
 * their "action" field.
 */
public class QuickTransfer extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
    /**
     * Self-reference used as the Context for requests, adapters and intents.
     */
    public QuickTransfer activity;
    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    public EditText customerNameInput, amountInput, accountNumberInput, mobileInput, remarksInput, purposeInput, ifscInput;
    public AppCompatAutoCompleteTextView bankNameInput;
    public LinearLayout detailsLayout;
    public RelativeLayout bottomLayout;
    public Spinner accountTypeSpinner, bankSpinner, modeSpinner;
    public SlideToActView slideButton;
    public TextView disclaimerText, proceedText;
    public AppCompatCheckBox checkBox;
    /**
     * Raw list rebuilt from scratch on every banks_suggest reply and wrapped in a new
     * suggestionAdapter.
     */
    public ArrayList suggestions;
    public ArrayRowAdapter bankAdapter, suggestionAdapter;
    public TextArrayAdapter accountTypeAdapter;
    /**
     * Boxed values, so while they are unassigned submitTransfer sends the text "null,null" under
     * latlong.
     */
    public Double latitude, longitude;
    /**
     * transferType starts as "" and is used by buildTransferRequest only for the credit card
     * account type; this class only reads customerId, country, state and area, which are null
     * until assigned.
     */
    public String transferType = "", customerId, country, state, area;
    public int retryCount = 0;
    /**
     * locationCallback and locationClient are replaced together on each requestLocationUpdates
     * call; the callback is assigned first, so a non-null locationClient implies a non-null
     * callback.
     */
    public LocationUpdateHandler locationCallback;
    public GoogleApiClient locationSettingsClient;
    public FusedLocationProviderClient locationClient;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_transfer);

        activity = QuickTransfer.this;

        coordinatorLayout = findViewById(R.id.coordinator_layout);
        slideButton = (SlideToActView) findViewById(R.id.slide);
        checkBox = (AppCompatCheckBox) findViewById(R.id.cb_term);
        toolbar = (Toolbar) findViewById(R.id.tb);
        detailsLayout = (LinearLayout) findViewById(R.id.details_layout);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        modeSpinner = (Spinner) findViewById(R.id.spn_mode_payment);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        accountTypeSpinner = (Spinner) findViewById(R.id.spn_account_type);
        bankSpinner = (Spinner) findViewById(R.id.spn_bank);
        customerNameInput = findViewById(R.id.et_account_name);
        amountInput = findViewById(R.id.et_payment_amount);
        accountNumberInput = findViewById(R.id.et_account_number);
        bankNameInput = findViewById(R.id.et_bank_name);
        ifscInput = findViewById(R.id.et_ifsc);
        disclaimerText = (TextView) findViewById(R.id.tv_note_content);
        proceedText = (TextView) findViewById(R.id.tv_proceed);
        mobileInput = findViewById(R.id.et_mobile_number);
        remarksInput = findViewById(R.id.et_payment_description);
        purposeInput = findViewById(R.id.et_purpose);

        // LengthFilter caps the IFSC at 11 characters and AllCaps upper-cases letters as they are
        // typed.
        ifscInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11), new InputFilter.AllCaps() });
        bankNameInput.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        remarksInput.setFilters(new InputFilter[] { new DecimalInputFilter() });

        // Both submitTransfer and buildTransferRequest compare the selected text against these
        // same resource strings, not the spinner position, so reordering the list does not change
        // the rules.
        ArrayList<String> accountTypes = new ArrayList<>();
        accountTypes.add(getString(R.string.savings));
        accountTypes.add(getString(R.string.current));
        accountTypes.add(getString(R.string.cc));
        accountTypeAdapter = new TextArrayAdapter(activity, accountTypes);
        accountTypeSpinner.setAdapter(accountTypeAdapter);
        accountTypeAdapter.notifyDataSetChanged();

        // The bank spinner is backed directly by the shared AppConstants.transferAccounts list.
        bankAdapter = new ArrayRowAdapter((Context) activity, AppConstants.transferAccounts);
        bankAdapter.setDropDownViewResource(R.layout.row_spn);
        bankSpinner.setAdapter(bankAdapter);
        bankAdapter.notifyDataSetChanged();

        // Requests disclaimer text by id; the "disclaimer" branch of handleResponse is the one
        // that puts response_message into disclaimerText.
        LinkedHashMap params = new LinkedHashMap();
        params.put("disclaimerId", "7");

        try
        {
            // Endpoint URLs are formed by concatenating ActivityProcess.b of a fixed base with
            // ActivityProcess.b of a string resource; the same base is used for every request in
            // this class.
            String customAuth = ActivityProcess.b("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                    .concat(ActivityProcess.b(getString(R.string.new_disclaimer)));

            // This constructor takes this activity as its last argument, unlike the one in
            // requestBankSuggestions, which passes an extra "1" first.
            ApiRequest postBack = new ApiRequest(activity, customAuth, "get", params, AppConstants.token, this);
            postBack.execute();
        }
        catch (Exception e)
        {

        }

        // QuickTransferSpinnerListener is reused for three spinners, told apart by 0 for bank, 1
        // for mode and 2 for account type; the other listener classes likewise carry this activity
        // and a number.
        toolbar.setNavigationOnClickListener(new QuickTransferClickListener(this, 1));
        bankSpinner.setOnItemSelectedListener(new QuickTransferSpinnerListener(this, 0));
        modeSpinner.setOnItemSelectedListener(new QuickTransferSpinnerListener(this, 1));
        accountTypeSpinner.setOnItemSelectedListener(new QuickTransferSpinnerListener(this, 2));
        slideButton.setOnSlideCompleteListener(new ResponseHandler(11, this));
        amountInput.setOnFocusChangeListener(new FocusChangeListener(4, this));
        accountNumberInput.addTextChangedListener(new AmountTextWatcher(this, 0));
        bankNameInput.addTextChangedListener(new AmountTextWatcher(this, 1));
        bankNameInput.setOnItemClickListener(new CallbackItemClickListener(5, this));
        proceedText.setOnClickListener(new QuickTransferClickListener(this, 0));
    }

    /**
     * Static, so the caller passes the activity; an exception while building or sending is logged
     * under the tag "Crypto" and no request goes out.
     */
    public static void requestBankSuggestions(QuickTransfer transfer, String name)
    {
        LinkedHashMap params = new LinkedHashMap();
        try
        {
            // The typed text is sent as "name"; the banks_suggest branch of handleResponse turns
            // the reply into dropdown entries.
            params.put("name", name);

            String customAuth = ActivityProcess.b("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                    .concat(ActivityProcess.b(transfer.getString(R.string.banks_suggest)));

            ApiRequest postBack = new ApiRequest(transfer.activity, customAuth, "get", params, AppConstants.token, "1", transfer);
            postBack.execute();
        }
        catch (Exception e)
        {
            Log.i("Crypto", e.toString());
        }
    }

    /**
     * Parameter keys come from ActivityProcess.b of string resources, while the location keys are
     * plain literals. buildTransferRequest is called once per field, re-reading the form each
     * time; the values agree because all the calls run one after another on the same thread. Any
     * exception skips the rest, and nothing is posted.
     */
    public final void submitTransfer()
    {
        LinkedHashMap params = new LinkedHashMap();
        try
        {
            params.put(ActivityProcess.b(getResources().getString(R.string.recipient_bank_code)), buildTransferRequest().ifsc);
            params.put(ActivityProcess.b(getResources().getString(R.string.payee_account_code)), buildTransferRequest().transferType);
            params.put(ActivityProcess.b(getResources().getString(R.string.pay_amount)), "1111111");
            params.put(ActivityProcess.b(getResources().getString(R.string.payee_name)), buildTransferRequest().name);
            params.put(ActivityProcess.b(getResources().getString(R.string.from_account_code)), buildTransferRequest().beneficiaryAccount);
            params.put(ActivityProcess.b(getResources().getString(R.string.category_code)), buildTransferRequest().mobileNumber);
            params.put(ActivityProcess.b(getResources().getString(R.string.pay_type_code)), buildTransferRequest().payType);

            // The flag sent under is_creditcard is "1" only for the credit card type; savings and
            // current both send "0".
            if(accountTypeSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.cc)))
            {
                params.put(ActivityProcess.b(getResources().getString(R.string.is_creditcard)), "1");
            }
            else
            {
                params.put(ActivityProcess.b(getResources().getString(R.string.is_creditcard)), "0");
            }

            params.put(ActivityProcess.b(getResources().getString(R.string.pay_note)), buildTransferRequest().payNote);
            params.put(ActivityProcess.b(getResources().getString(R.string.form_id)), buildTransferRequest().formId);
            params.put(ActivityProcess.b(getResources().getString(R.string.promo_code)), AppConstants.promoCode);
            params.put(ActivityProcess.b(getResources().getString(R.string.user_id)), AppConstants.customerId);
            // The app_key value comes from BaseActivity.getMmidForAccount applied to customerId.
            params.put(ActivityProcess.b(getResources().getString(R.string.app_key)), BaseActivity.getMmidForAccount(customerId));
            params.put(ActivityProcess.b(getResources().getString(R.string.app_id)), "S");
            params.put(ActivityProcess.b(getResources().getString(R.string.customer_id)), customerId);
            params.put(ActivityProcess.b(getResources().getString(R.string.purpose_code)), purposeInput.getText().toString());
            params.put(ActivityProcess.b(getResources().getString(R.string.pay_description)), remarksInput.getText().toString());

            // pay_mode is "0" for savings or current. For the credit card type it follows the mode
            // spinner: immediate payment gives "2", real-time gross settlement gives "1" and any
            // other mode gives "0". Example: credit card with the RTGS mode sends "1".
            if(accountTypeSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.savings)) ||
                    accountTypeSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.current)))
            {
                params.put(ActivityProcess.b(getResources().getString(R.string.pay_mode)), "0");
            }
            else
            {
                if(modeSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.immediate_payment)))
                {
                    params.put(ActivityProcess.b(getResources().getString(R.string.pay_mode)), "2");
                }
                else if(modeSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.real_time_gross_settlement)))
                {
                    params.put(ActivityProcess.b(getResources().getString(R.string.pay_mode)), "1");
                }
                else
                {
                    params.put(ActivityProcess.b(getResources().getString(R.string.pay_mode)), "0");
                }
            }

            Log.i("country", country + "");
            Log.i("state", state + "");
            Log.i("area", area + "");
            Log.i("latlong", latitude + "," + longitude);

            // Location fields are added even when null; JSONless map values of null stay null,
            // while latlong is always a string such as "12.9,77.6" or "null,null".
            params.put("country", country);
            params.put("state", state);
            params.put("area", area);
            params.put("latlong", latitude + "," + longitude);

            String str_url = "";
            // The endpoint depends on AppConstants.isTpinSet; when it is true the
            // quick_pay_initiate endpoint is used, and handleResponse turns a reply with that
            // action into a confirm request.
            if(AppConstants.isTpinSet)
            {
                str_url = ActivityProcess.b("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                        .concat(ActivityProcess.b(getString(R.string.quick_pay_initiate)));
            }
            else
            {
                str_url = ActivityProcess.b("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                        .concat(ActivityProcess.b(getString(R.string.quick_pay)));
            }

            Log.i("str_url", str_url + "");

            // The request is posted with AppConstants.token, and this activity is passed to
            // receive the reply.
            ApiRequest postBack = new ApiRequest(activity, str_url, "post", params, AppConstants.token, this);
            postBack.execute();
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Returns a new BeneficiaryInfo on every call and never returns null; if reading a view
     * throws, the fields filled so far are kept and the rest stay at their defaults.
     */
    public final BeneficiaryInfo buildTransferRequest()
    {
        BeneficiaryInfo beneficiaryInfo = new BeneficiaryInfo();
        try
        {
            // An empty mobile field is sent as "N/A"; any other text, such as "9000000000", is
            // copied as typed.
            String mobileNumber = "N/A";
            if(!mobileInput.getText().toString().equals(""))
            {
                mobileNumber = mobileInput.getText().toString();
            }

            // formId "2", payNote "5000" and payType "M" are fixed for every transfer built here.
            beneficiaryInfo.formId = "2";
            beneficiaryInfo.payNote = "5000";
            beneficiaryInfo.name = customerNameInput.getText().toString();
            beneficiaryInfo.mobileNumber = mobileNumber;
            beneficiaryInfo.beneficiaryAccount = accountNumberInput.getText().toString();
            beneficiaryInfo.payType = "M";
            beneficiaryInfo.accountType = accountTypeSpinner.getSelectedItem().toString();

            // Savings and current take AppConstants.defaultTransferType; every other type, meaning
            // credit card, takes the transferType field. Bank name and IFSC are read the same way
            // in both branches.
            if(accountTypeSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.savings)) ||
                    accountTypeSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.current)))
            {
                beneficiaryInfo.transferType = AppConstants.defaultTransferType;
                beneficiaryInfo.bankName = bankNameInput.getText().toString();
                beneficiaryInfo.ifsc = ifscInput.getText().toString();
            }
            else
            {
                beneficiaryInfo.transferType = transferType;
                beneficiaryInfo.bankName = bankNameInput.getText().toString();
                beneficiaryInfo.ifsc = ifscInput.getText().toString();
            }

            remarksInput.getText().toString();
            purposeInput.getText().toString();
        }
        catch (Exception e)
        {

        }

        return beneficiaryInfo;
    }

    /**
     * Starts updates only when the settings client exists, is connected and fine location
     * is granted; otherwise it returns quietly.
     */
    public final void requestLocationUpdates()
    {
        if(locationSettingsClient != null && locationSettingsClient.isConnected())
        {
            if((ContextCompat.checkSelfPermission(QuickTransfer.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED))
            {
                // Removing the previous callback first keeps repeated calls from onConnected, the
                // permission result and the settings OK from leaving several update streams
                // running.
                if(locationClient != null && locationCallback != null)
                {
                    locationClient.removeLocationUpdates(locationCallback);
                }
                locationCallback = new LocationUpdateHandler(QuickTransfer.this, 1);
                locationClient = LocationServices.getFusedLocationProviderClient(activity);
                // The last known location goes to LastLocationListener(7); tying the listener to
                // this activity lets Play Services drop it when the activity stops.
                locationClient.getLastLocation().addOnSuccessListener(QuickTransfer.this, new LastLocationListener(7));

                LocationRequest mLocationRequest = new LocationRequest();
                // Priority 102 is LocationRequest's balanced power accuracy, with updates about
                // every 10 s and no faster than every 5 s.
                mLocationRequest.setPriority(102);
                mLocationRequest.setInterval(10000);
                mLocationRequest.setFastestInterval(5000);

                ArrayList<LocationRequest> locationRequests = new ArrayList<LocationRequest>();
                locationRequests.add(mLocationRequest);

                // setAlwaysShow(true) asks for the location settings dialog to be shown; the
                // result goes to ResolutionResultHandler with this activity and 1.
                LocationServices.SettingsApi.checkLocationSettings(locationSettingsClient, new LocationSettingsRequest.Builder().addAllLocationRequests(locationRequests).setAlwaysShow(true).build())
                        .setResultCallback(new ResolutionResultHandler(QuickTransfer.this, 1));
                // Updates are delivered on the calling thread's looper, which is the main thread
                // when this runs from the lifecycle callbacks above.
                locationClient.requestLocationUpdates(mLocationRequest, locationCallback, Looper.myLooper());
            }
        }
    }

    /**
     * Starts as null, so it returns null only if the TransactionDetails2 constructor itself
     * throws; a later failure returns a partly filled object after printing the stack trace.
     */
    public final TransactionDetails2 buildTransactionDetails()
    {
        TransactionDetails2 transactionDetails = null;
        try
        {
            transactionDetails = new TransactionDetails2();
            transactionDetails.accountNumber = customerId;
            transactionDetails.amount = remarksInput.getText().toString();
            transactionDetails.beneficiaryAccount = accountNumberInput.getText().toString();
            transactionDetails.remarks = purposeInput.getText().toString();
            transactionDetails.beneficiaryName = customerNameInput.getText().toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return transactionDetails;
    }

    /**
     * Only request code 1 is handled: OK restarts location updates, cancel closes the screen, and
     * any other result leaves the screen as it is. Other request codes do nothing beyond the super
     * call.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 1:
                switch (resultCode)
                {
                    case Activity.RESULT_OK:
                        requestLocationUpdates();
                        break;
                    case Activity.RESULT_CANCELED:
                        finish();
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Runs once the GoogleApiClient connects; without fine location permission it requests it with
     * request code 2 and waits for onRequestPermissionsResult; otherwise it starts updates at
     * once.
     */
    @Override
    public final void onConnected(Bundle bundle)
    {
        int permissionStatus = ContextCompat.checkSelfPermission(QuickTransfer.this, Manifest.permission.ACCESS_FINE_LOCATION);
        ArrayList<String> permissions = new ArrayList<String>();
        if(permissionStatus != PackageManager.PERMISSION_GRANTED)
        {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (!permissions.isEmpty())
            {
                ActivityCompat.requestPermissions(QuickTransfer.this, permissions.toArray(new String[permissions.size()]), 2);
            }
        }
        else
        {
            requestLocationUpdates();
        }
    }

    @Override
    public final void onConnectionSuspended(int i)
    {

    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult)
    {

    }

    /**
     * A new client is built and connected on every start, paired with the disconnect in onStop.
     */
    @Override
    public final void onStart()
    {
        super.onStart();

        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        builder.addApi(LocationServices.API);
        locationSettingsClient = builder.build();
        locationSettingsClient.connect();
    }

    @Override
    public final void onStop()
    {
        super.onStop();

        // Updates stop whenever the screen stops; onStart's reconnect and onConnected start them
        // again.
        if(locationClient != null)
        {
            locationClient.removeLocationUpdates(locationCallback);
        }

        if(locationSettingsClient != null)
        {
            locationSettingsClient.disconnect();
        }
    }

    /**
     * The request code and grantResults are ignored; the real permission state is checked again,
     * so a denial does nothing further and shows no message.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(ContextCompat.checkSelfPermission(QuickTransfer.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            requestLocationUpdates();
        }
    }

    /**
     * Only replies with an "action" key are handled. response_code "-1" shows the network error
     * dialog, "0" the response error dialog, and "1" dispatches on the action; any other code is
     * ignored. A missing key or bad JSON stops the branch and prints the stack trace.
     */
    @Override
    public final void handleResponse(JSONObject response)
    {
        try
        {
            if (response.has("action"))
            {
                if(response.getString("response_code").equalsIgnoreCase("-1"))
                {
                    showNetworkErrorDialog(activity, response.getString("response_message"));
                }
                else if (response.getString("response_code").equalsIgnoreCase("1"))
                {
                    if (response.getString("action").equalsIgnoreCase("disclaimer"))
                    {
                        disclaimerText.setText(response.getString("response_message").toString());
                    }
                    else if(response.getString("action").equalsIgnoreCase("ifsc_for_account"))
                    {
                        // Only the first result string is used, and the IFSC field is then locked
                        // so the user cannot edit it.
                        JSONArray jsonArray = new JSONArray(response.getString("results"));

                        ifscInput.setText(jsonArray.getString(0));
                        ifscInput.setEnabled(false);
                    }
                    else if (response.getString("action").toString().equalsIgnoreCase("quick_pay_initiate")) {
                        JSONArray jsonArray = new JSONArray(response.getString("results"));
                        ConfirmRequest confirmRequest = new ConfirmRequest();
                        confirmRequest.transactionId = jsonArray.getJSONObject(0).getString("requestId").toString();
                        confirmRequest.reference = jsonArray.getJSONObject(0).getString("reference").toString();
                        String ClientMessage = jsonArray.getJSONObject(0).getString("isInternal").toString();
                        confirmRequest.remarks = remarksInput.getText().toString();
                        confirmRequest.beneficiaryId = jsonArray.getJSONObject(0).getString("beneficiaryId").toString();

                        // With isTpinAvailable equal to 1, TpinAuthentication opens only if a TPIN
                        // is set; with it available but not set, neither screen opens. Any other
                        // value opens OtpAuthentication.
                        if (AppConstants.isTpinAvailable == 1) {
                            if (AppConstants.isTpinSet) {
                                startActivity(new Intent(activity, TpinAuthentication.class)
                                        .putExtra("confirmRequest", confirmRequest)
                                        .putExtra("activity", "FUNDS_TRANSFER")
                                        .putExtra("isQuickTransfer", "1")
                                        .putExtra("benId", confirmRequest.beneficiaryId)
                                        .putExtra("transactionDetails", buildTransactionDetails()));
                            }
                        }
                        else
                            {
                            startActivity(new Intent(activity, OtpAuthentication.class)
                                    .putExtra("confirmRequest", confirmRequest)
                                    .putExtra("activity", "FUNDS_TRANSFER")
                                    .putExtra("isQuickTransfer", "1")
                                    .putExtra("benId", confirmRequest.beneficiaryId)
                                    .putExtra("transactionDetails", buildTransactionDetails()));
                        }
                    }
                    else if (response.getString("action").equals("banks_suggest"))
                    {
                        suggestions = new ArrayList();

                        JSONArray jsonArray = new JSONArray(response.getString("results"));

                        for(int i = 0; i < jsonArray.length(); i++)
                        {
                            BankItem bankItem = new BankItem();
                            // The id arrives as a JSON int and is stored as its string form, e.g.
                            // 12 becomes "12".
                            bankItem.id = String.valueOf(jsonArray.getJSONObject(i).getInt("id"));
                            bankItem.name = jsonArray.getJSONObject(i).getString("name");
                            suggestions.add(bankItem);
                        }

                        suggestionAdapter = new ArrayRowAdapter(activity, suggestions);

                        // A threshold of 1 lets the dropdown appear after a single typed
                        // character.
                        bankNameInput.setThreshold(1);
                        bankNameInput.setAdapter(suggestionAdapter);
                        suggestionAdapter.notifyDataSetChanged();
                    }
                    else if(response.getString("action").equalsIgnoreCase("getCustomerAccountDetails"))
                    {
                        JSONArray jsonArray;

                        jsonArray = new JSONArray(response.getString("results"));

                        // A result array holding one empty string, printed as [""], means no
                        // account was found, and only a snackbar is shown.
                        if(jsonArray.toString().equals("[\"\"]"))
                        {
                            BaseActivity.showSnackbar(coordinatorLayout, getString(R.string.no_neon_account_details_error_text));
                        }
                        else
                        {
                            // Every entry writes to the same three fields, so the last entry wins;
                            // with two entries, the second's name, mobile and IFSC remain.
                            for(int i=0; i < jsonArray.length(); i++)
                            {
                                customerNameInput.setText(jsonArray.getJSONObject(i).getString("customerName"));
                                mobileInput.setText(jsonArray.getJSONObject(i).getString("mobileNo"));
                                ifscInput.setText(jsonArray.getJSONObject(i).getString("ifscno"));
                            }
                            // The autofilled fields are locked; the bank name is locked too, even
                            // though this branch does not set it.
                            mobileInput.setEnabled(false);
                            ifscInput.setEnabled(false);
                            bankNameInput.setEnabled(false);
                        }
                    }
                }
                else if(response.getString("response_code").equalsIgnoreCase("0"))
                {
                    showResponseErrorDialog(activity, response.getString("response_message"));
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
