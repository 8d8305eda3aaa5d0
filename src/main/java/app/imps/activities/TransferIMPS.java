/*
 * Sends an IMPS transfer from one of the customer's accounts to a beneficiary while also tracking
 * the device location. onCreate binds views, fills the account spinner from
 * AppConstants.impsAccounts, attaches listeners and requests the disclaimer. handleResponse routes
 * replies by action: beneficiary lists, the disclaimer text, and the initiate result. The initiate
 * result opens TPIN, TPIN setup or OTP confirmation with a TransactionDetails2 built from the
 * inputs. Meanwhile onStart builds and connects a GoogleApiClient, onConnected either asks for
 * fine location permission or starts fused location updates, and onStop removes updates and
 * disconnects.
 */
package app.imps.activities;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.callbacks.DecimalInputFilter;
import app.imps.ActivityProcess;
import app.imps.R;
import app.imps.adapters.ArrayRowAdapter;
import app.imps.adapters.RowBaseAdapter;
import app.imps.listeners.RateTypeSelectedListener;
import app.imps.listeners.ResponseHandler;
import base.BaseActivity;
import app.listeners.LastLocationListener;
import app.listeners.LocationUpdateHandler;
import app.listeners.ResolutionResultHandler;
import app.listeners.TransferImpsClickListener;

import com.google.android.gms.location.LocationRequest;
import com.ncorti.slidetoact.SlideToActView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import network.ApiRequest;

import models.AppConstants;
import app.payload.BeneficiaryInfo;
import models.ConfirmRequest;
import models.TransactionDetails2;

/**
 * Below activity handles transfer funds to bank account
 */

public class TransferIMPS extends BaseActivity implements

        ConnectionCallbacks, OnConnectionFailedListener {


    /**
     * Set to this in onCreate and used as the Context for ApiRequest, adapters, dialogs and
     * Intents.
     */
    public TransferIMPS activity;

    public CoordinatorLayout coordinatorLayout;

    public Toolbar toolbar;

    /**
     * accountLabel and beneficiaryLabel supply the beneficiary name and account to
     * buildTransactionDetails, so whatever they display is what reaches the confirmation screen.
     */
    public TextView beneficiaryLabel, accountLabel, disclaimerText,addBeneficiaryButton;

    public EditText amountInput, remarksInput;

    public RowBaseAdapter beneficiaryAdapter;

    /**
     * Toggled against each other in handleResponse when a beneficiary list arrives.
     */
    public LinearLayout beneficiaryLayout,emptyLayout;
    public String beneficiaryName;
    public String beneficiaryAccount, bankName;

    /**
     * Read by buildTransactionDetails as accountId; nothing in this class assigns it.
     */
    public String selectedAccountId;

    public AppCompatCheckBox agreeCheckBox;

    /**
     * A new client is built and connected in every onStart and disconnected in onStop.
     * startLocationUpdates returns early until this client reports connected.
     */
    public GoogleApiClient locationClient;

    public String selectedAccount;



    public Spinner accountSpinner;

    public ArrayRowAdapter spinnerAdapter;

    /**
     * Created by startLocationUpdates and null until it gets past its guards, which onStop checks
     * before removing updates.
     */
    public FusedLocationProviderClient locationManager;

    /**
     * Replaced on each startLocationUpdates call after the previous callback is removed, so
     * repeated calls keep one registration.
     */
    public LocationUpdateHandler locationCallback;

    public SlideToActView slideButton;

    /**
     * Copied into TransactionDetails2.accountNumber by buildTransactionDetails.
     */
    public String transferType;

    public Double minAmount, maxAmount;

    public Dialog progressDialog;
    public ListView beneficiaryList;

    /**
     * Below  ArrayList holds beneficiary data
     */
    public ArrayList beneficiaries;
    /**
     * Index of the first element in the p2a_initiate results array.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Initialize view components
     */

    public final void initViews() {

        // Must run after setContentView in onCreate, since every lookup here reads
        // activity_transfer_imps.
        addBeneficiaryButton=findViewById(R.id.addBenficiary);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);

        toolbar = findViewById(R.id.toolbar);

        // This runs before the getSupportActionBar() calls, since those work on the support action
        // bar that this call installs.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        accountSpinner = findViewById(R.id.fromaccspinner);

        Spinner transferSpinner = findViewById(R.id.transferspinner);

        beneficiaryLabel = findViewById(R.id.benificiaryacc);
        accountLabel = findViewById(R.id.accounttext);
        disclaimerText = findViewById(R.id.disclaimertext);

        amountInput = findViewById(R.id.amount);

        remarksInput = findViewById(R.id.remarks);

        agreeCheckBox =  findViewById(R.id.checkBox1);

        slideButton = findViewById(R.id.submit);

        beneficiaryLayout=findViewById(R.id.layout1);
        emptyLayout=findViewById(R.id.emptylayout);

        TextView title = findViewById(R.id.toolbar_title);

        title.setText(getString(R.string.imps));

        // Typed amount text passes through DecimalInputFilter before the edit is accepted.
        amountInput.setFilters(new InputFilter[]{new DecimalInputFilter()});


    }

    /**
     * Send request to fetch transfer funds to bank disclaimer
     */
    public final void fetchDisclaimer() {

        // A GET with disclaimerId 1. The reply is handled under action "disclaimer" in
        // handleResponse, where its response_message becomes the disclaimer text.
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();

        String strObject="";
        try {

            paramMap.put("disclaimerId", "1");

            // If either decode throws, the exception is swallowed and the request is still sent
            // with strObject as initialised.
            strObject = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                    .concat(ActivityProcess.decode(getString(R.string.get_disclaimer)));
        } catch (Exception e) {
        }

        new ApiRequest(activity, strObject, "get", paramMap, AppConstants.token, this).execute();
    }

    /**
     * Start listening for location changes
     */
    public final void startLocationUpdates() {
        // Updates start only once the API client is connected and fine location is granted;
        // otherwise the call does nothing. It is called again from onConnected,
        // onRequestPermissionsResult and onActivityResult.
        if (locationClient == null || !locationClient.isConnected()) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Removes the previous callback first, so repeated calls do not leave several callbacks
        // registered.
        if (locationManager != null && locationCallback != null) {
            locationManager.removeLocationUpdates(locationCallback);
        }
        locationCallback = new LocationUpdateHandler(this,2);
        locationManager = LocationServices.getFusedLocationProviderClient(activity);
        // The last known location is delivered asynchronously to LastLocationListener. Passing the
        // activity ties that listener to this activity's lifecycle.
        locationManager.getLastLocation().addOnSuccessListener(this, new LastLocationListener(8));
        LocationRequest locationRequest = new LocationRequest();
        // 102 is the balanced power accuracy priority.
        locationRequest.setPriority(102);
        // Requests a fix every 10 000 ms, but accepts updates as often as every 5 000 ms when they
        // are available sooner.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        ArrayList<LocationRequest> requests = new ArrayList<>();
        requests.add(locationRequest);
        // Checks whether the device settings satisfy this request. setAlwaysShow(true) marks
        // location as required in any settings dialog shown, and the outcome goes to
        // ResolutionResultHandler.
        LocationServices.SettingsApi.checkLocationSettings(locationClient, new LocationSettingsRequest.Builder().addAllLocationRequests(requests).setAlwaysShow(true).build())
                .setResultCallback(new ResolutionResultHandler(this,2));
        // Callbacks are delivered on the looper of the calling thread, which is the main thread
        // for the lifecycle and permission callbacks that call this method.
        locationManager.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    /**
     * Build model to send data to confirmation screen
     * @return  to return TransactionDetails object
     */

    public final TransactionDetails2 buildTransactionDetails() {
        // If the constructor throws, null is returned. If a later read throws, the partly filled
        // object is returned and sent as the extra.
        TransactionDetails2 transactionDetails = null;
        try {
            transactionDetails = new TransactionDetails2();
            // accountNumber carries transferType, not a value read from the inputs.
            transactionDetails.accountNumber = transferType;
            transactionDetails.amount = amountInput.getText().toString();
            transactionDetails.accountId = selectedAccountId;
            transactionDetails.remarks = remarksInput.getText().toString();
            // The name and account are taken from the labels' displayed text, not from the
            // beneficiaryName or beneficiaryAccount fields.
            transactionDetails.beneficiaryName = accountLabel.getText().toString();
            transactionDetails.beneficiaryAccount = beneficiaryLabel.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return transactionDetails;
    }

    /**
     * Populate beneficiary list view data
     * @param response JSON array of beneficiaries
     * @param index position of the beneficiary in the array
     * @param beneficiaryInfos list the parsed beneficiary is added to
     */
    public final void addBeneficiary(JSONArray response, int index, ArrayList beneficiaryInfos) {
        // Each key is read with getString, so a missing key throws. The exception is printed and
        // that beneficiary is skipped, along with any fields already read.
        try {
            BeneficiaryInfo beneficiaryInfo = new BeneficiaryInfo();
            beneficiaryInfo.beneficiaryAccount = response.getJSONObject(index).getString("beneficiaryAccount");
            beneficiaryInfo.bankName = response.getJSONObject(index).getString("bankName");
            beneficiaryInfo.ifsc = response.getJSONObject(index).getString("ifsc");
            beneficiaryInfo.name = response.getJSONObject(index).getString("name");
            beneficiaryInfo.txnAmountLimit = String.valueOf(response.getJSONObject(index).getString("txnAmountLimit"));
            // The JSON key read here is txtCountLimit, and it is stored as txnCountLimit.
            beneficiaryInfo.txnCountLimit = String.valueOf(response.getJSONObject(index).getString("txtCountLimit"));
            beneficiaryInfo.id = String.valueOf(response.getJSONObject(index).getString("id"));
            beneficiaryInfo.isInternal = String.valueOf(response.getJSONObject(index).getString("isInternal"));
            beneficiaryInfo.isSelf = String.valueOf(response.getJSONObject(index).getString("isSelf"));

            // Added only after every field has parsed, so the list never holds a partly filled
            // entry.
            beneficiaryInfos.add(beneficiaryInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Handle server response and parse json
     * @param response  to get response object
     */

    @Override
    public final void handleResponse(JSONObject response){

        // Code "-1" shows a network error before the action is checked. Otherwise the action picks
        // the branch; within it, "1" means success and "0" shows the server message, and other
        // codes do nothing.
        try {
            if (response.has("action")) {

                if (response.getString("response_code").equalsIgnoreCase("-1")) {

                    showNetworkErrorDialog(activity,response.getString("response_message"));
                } else if (response.getString("action").equalsIgnoreCase("account_beneficiaries") || response.getString("action").equalsIgnoreCase("/imps/account/account_beneficiaries")) {

                    if (response.getString("response_code").equalsIgnoreCase("1")) {

                        // Replaced rather than cleared, so each beneficiary reply starts a fresh
                        // list.
                        beneficiaries = new ArrayList<>();

                        JSONArray jsonArray = new JSONArray(response.getString("results"));

                        emptyLayout.setVisibility(View.GONE);
                        beneficiaryLayout.setVisibility(View.VISIBLE);

                        // Trace: with results [{account:"N/A",isInternal:"0",isSelf:"0"},
                        // {account:"123",...}], only the first entry is added, which shows
                        // emptyLayout and hides beneficiaryLayout. With no match,
                        // beneficiaryLayout stays visible and emptyLayout stays gone, as set
                        // above.
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject data = jsonArray.getJSONObject(i);

                            // Only external beneficiaries without a linked account are collected
                            if(data.has("account") && data.getString("account").toString().equalsIgnoreCase("N/A") && data.getString("isInternal").toString().equalsIgnoreCase("0") && data.getString("isSelf").toString().equalsIgnoreCase("0")){
                                addBeneficiary(jsonArray, i, beneficiaries);
                                emptyLayout.setVisibility(View.VISIBLE);
                                beneficiaryLayout.setVisibility(View.GONE);
                            }
                        }

                        if(emptyLayout.getVisibility()==View.VISIBLE) {
                            beneficiaryLayout.setVisibility(View.GONE);
                        }
                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {

                        showResponseErrorDialog(activity,response.getString("response_message"));
                    }
                } else if (response.getString("action").equalsIgnoreCase("disclaimer")) {
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        disclaimerText.setText(response.getString("response_message"));
                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        showResponseErrorDialog(activity,response.getString("response_message"));
                    }
                } else if (response.getString("action").equalsIgnoreCase("p2a_initiate")) {
                    if (response.getString("response_code").equalsIgnoreCase("1")) {

                        // requestId and reference come from the first result object, so an empty
                        // array throws before any screen opens.
                        JSONArray resultsListarray = new JSONArray(response.getString("results"));

                        ConfirmRequest confirmRequest = new ConfirmRequest();
                        confirmRequest.transactionId = resultsListarray.getJSONObject(DEFAULT_VALUE).getString("requestId").toString();
                        confirmRequest.reference = resultsListarray.getJSONObject(DEFAULT_VALUE).getString("reference").toString();
                        resultsListarray.getJSONObject(DEFAULT_VALUE).getString("isInternal");
                        // The amount is read from the input field when the reply arrives, not from
                        // the server.
                        confirmRequest.amount = amountInput.getText().toString();

                        /**
                         * Below condition checks whether user logged-in with tpin or otp
                         */
                        if (AppConstants.isTpinAvailable == 1) {

                            // isTpinAvailable 1 with a TPIN set goes to TpinAuthentication. Value
                            // 1 without a TPIN goes to GenerateTpin, which gets no transaction
                            // data. Any other value goes to OtpAuthentication.
                            if (AppConstants.isTpinSet) {
                                startActivity(new Intent(activity, TpinAuthentication.class).putExtra("confirmRequest", confirmRequest).putExtra("activity", "FUNDS_TRANSFER").putExtra("transactionDetails", buildTransactionDetails()));
                            } else {
                                startActivity(new Intent(activity, GenerateTpin.class));
                            }

                        } else  {
                            startActivity(new Intent(activity, OtpAuthentication.class).putExtra("confirmRequest", confirmRequest).putExtra("activity", "FUNDS_TRANSFER").putExtra("transactionDetails", buildTransactionDetails()));
                        }
                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {

                        // A "0" reply here opens the security answers dialog, not the plain error
                        // dialog used by the other actions.
                        showSecurityAnswersDialog(activity,response.getString("response_message"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listeners for handling user actions
     */

    public final void setListeners() {

        // The integer is the only thing that separates the two TransferImpsClickListener instances
        // here: 0 for navigation, 1 for add-beneficiary.
        toolbar.setNavigationOnClickListener(new TransferImpsClickListener(this, 0));

        accountSpinner.setOnItemSelectedListener(new RateTypeSelectedListener(13, this));
        addBeneficiaryButton.setOnClickListener(new TransferImpsClickListener(this,1));



        slideButton.setOnSlideCompleteListener(new ResponseHandler(15,this));

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_imps);

        activity = this;

        try {

            initViews();

            // The spinner is fed from AppConstants.impsAccounts, and the drop-down rows use
            // bank_spinner_row.
            spinnerAdapter = new ArrayRowAdapter((Context) activity, AppConstants.impsAccounts);

            spinnerAdapter.setDropDownViewResource(R.layout.bank_spinner_row);

            accountSpinner.setAdapter(spinnerAdapter);

            spinnerAdapter.notifyDataSetChanged();

            setListeners();



            // Only the disclaimer is requested here, so the disclaimer branch of handleResponse is
            // the first to receive a reply from this screen.
            fetchDisclaimer();



        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A new client is built on every start, after onStop has disconnected the previous one.
     * Connection results come back to this activity's onConnected or onConnectionFailed.
     */
    @Override
    public final void onStart() {
        super.onStart();

        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        builder.addApi(LocationServices.API);
        locationClient = builder.build();
        locationClient.connect();
    }

    @Override
    public final void onStop() {
        super.onStop();

        if(locationManager!=null) {
            // The client is disconnected below. The location callback is removed, and only
            // if updates were ever started.
            locationManager.removeLocationUpdates(locationCallback);
        }
        if (locationClient != null) {
            locationClient.disconnect();
        }
    }

    /**
     * Runs once the client connects. With fine location already granted, it starts updates
     * directly; otherwise it requests the permission with request code 2, and
     * onRequestPermissionsResult continues from there.
     */
    @Override
    public final void onConnected(@Nullable Bundle bundle) {
        String permission = Manifest.permission.ACCESS_FINE_LOCATION;
        int result = ContextCompat.checkSelfPermission(this, permission);
        ArrayList<String> requests = new ArrayList<>();
        if (result != PackageManager.PERMISSION_GRANTED) {
            requests.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (!requests.isEmpty()) {
               ActivityCompat.requestPermissions(this, requests.toArray(new String[requests.size()]), 2);
            }
        } else {
            startLocationUpdates();
        }
    }

    /**
     * Suspension and failure are ignored; startLocationUpdates returns early while the client is
     * not connected.
     */
    @Override
    public final void onConnectionSuspended(int i) {

    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * For request code 1, RESULT_OK restarts location updates and RESULT_CANCELED closes the
     * screen. Other request or result codes do nothing.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        startLocationUpdates();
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
     * Ignores the request code and grant array and checks the permission again directly, so any
     * permission result that leaves fine location granted starts updates.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startLocationUpdates();
    }
}
