/*
 * Runs the NEFT/RTGS transfer screen. onCreate fills the debit-account spinner from
 * AppConstants.transferAccounts, adds an NEFT/RTGS type spinner only when RTGS is offered, wires
 * the listeners and requests the disclaimer. Server replies come back through handleResponse,
 * which dispatches on the "action" field to fill the beneficiary list, show the disclaimer, or,
 * after a transfer is initiated, open TPIN, TPIN setup or OTP authentication with a ConfirmRequest
 * and a TransactionDetails2 built from the form. Separately, onStart connects a GoogleApiClient,
 * and once it is connected and fine location is granted, requestLocationUpdates registers fused
 * updates that onStop removes before disconnecting.
 */
package app.imps.activities;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import android.Manifest;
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.imps.ActivityProcess;
import app.imps.R;

import app.callbacks.DecimalInputFilter;

import app.listeners.LastLocationListener;

import com.google.android.gms.location.LocationRequest;
import com.ncorti.slidetoact.SlideToActView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.imps.listeners.ResponseHandler;

import app.listeners.TransferNeftClickListener;
import app.listeners.TransferNeftSelectionListener;
import base.BaseActivity;
import app.listeners.LocationUpdateHandler;
import app.listeners.ResolutionResultHandler;

import app.imps.adapters.ArrayRowAdapter;
import app.imps.adapters.RowBaseAdapter;
import app.imps.adapters.TextArrayAdapter;

import network.ApiRequest;

import models.AppConstants;
import app.payload.BeneficiaryInfo;
import models.ConfirmRequest;
import models.TransactionDetails2;

/**
 * Screen for NEFT (and RTGS when AppConstants.isRtgsAvailable) transfers to external beneficiaries; it
 * also answers API results through handleResponse and drives location updates once location
 * permission is granted.
 */
public class TransferNeft extends BaseActivity
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{
    public String beneficiaryAccount;
    public String ifscCode;
    public String beneficiaryName;
    public String selectedBankName;
    public String accountType;
    public Spinner accountSpinner;
    public String sourceAccount;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public TextView statusText;
    public TextView amountText;
    public EditText amountInput;
    public int selectedIndex=0;
    public EditText remarkInput;
    public TextView payButton;
    public TextView disclaimerText;
    public AppCompatCheckBox termsCheckBox;
    public LinearLayout noBeneficiaryLayout;
    public ListView beneficiaryList;
    public SlideToActView slideToAct;
    public LinearLayout beneficiaryLayout;
    public TextArrayAdapter transferTypeAdapter;
    public Spinner transferTypeSpinner;
    public RowBaseAdapter beneficiaryAdapter;
    /**
     * Holds this activity so that listener objects and API requests receive it typed as
     * TransferNeft.
     */
    public TransferNeft activity;
    /**
     * Raw list that each successful beneficiaries reply replaces with a new list of
     * BeneficiaryInfo.
     */
    public ArrayList beneficiaries;
    public Dialog progressDialog;
    public ArrayRowAdapter bankAdapter;
    public LinearLayout typeSelectorLayout;
    public RelativeLayout transferTypeLayout;
    public static final int NONE_CODE = 0;
    /**
     * Built anew and connected in every onStart and disconnected in onStop; requestLocationUpdates
     * does nothing unless this client is connected.
     */
    public GoogleApiClient locationClient;
    public Double latitude;
    public Double longitude;
    /**
     * Kept between calls so the previous registration can be removed before a new one is made, and
     * so onStop can unregister it.
     */
    public LocationUpdateHandler locationCallback;
    public FusedLocationProviderClient fusedLocationClient;

   /**
    * Sets up the screen in a fixed order: views first, then adapters, then listeners, then the
    * disclaimer request.
    */
   @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_neft);
        activity = this;
        // Any exception during setup is printed, and the remaining steps are skipped, leaving the
        // screen partly wired.
        try{
            // Must run first, because the adapters and listeners below use the spinner and view
            // fields that initViews assigns.
            initViews();

            bankAdapter= new ArrayRowAdapter((Context) activity
                    , AppConstants.transferAccounts);
            bankAdapter.setDropDownViewResource(R.layout.dropdown_item);
            accountSpinner.setAdapter(bankAdapter);
            bankAdapter.notifyDataSetChanged();

            // The type spinner is looked up in initViews only under this same flag, so without it
            // transferTypeSpinner stays null and no adapter is set.
            if (AppConstants.isRtgsAvailable) {
                ArrayList<String> types = new ArrayList<>();
                types.add("NEFT");
                types.add("RTGS");
                transferTypeAdapter = new TextArrayAdapter(activity, types);
                transferTypeSpinner.setAdapter(transferTypeAdapter);
                transferTypeAdapter.notifyDataSetChanged();
            }


            setListeners();
            fetchDisclaimer();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Looks up the views into fields and sets the toolbar as the action bar with an up button and
     * no title; setSupportActionBar must come before the getSupportActionBar calls.
     */
    public void initViews() {

        payButton = this.findViewById(R.id.name);

        coordinatorLayout = this.findViewById(R.id.main_content);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        accountSpinner=findViewById(R.id.accounts);

        Spinner typeSpinner=findViewById(R.id.transfer_type_spinner);
        statusText=findViewById(R.id.status);
        amountText=findViewById(R.id.amount);
        disclaimerText=findViewById(R.id.disclaimer);
        amountInput=findViewById(R.id.edittext_amount);
        remarkInput=findViewById(R.id.remark);
        termsCheckBox=findViewById(R.id.checkbox_confirm);
        slideToAct=findViewById(R.id.slide_button);
        noBeneficiaryLayout=findViewById(R.id.msg_no_broadband);
        beneficiaryLayout=findViewById(R.id.msg_with_broadband);
        // These three fields are assigned and made visible only when RTGS is offered; every use of
        // transferTypeSpinner elsewhere is guarded by the same flag.
        if (AppConstants.isRtgsAvailable) {
            transferTypeSpinner=findViewById(R.id.transfer_type_value);
            typeSelectorLayout=findViewById(R.id.menu_value_2);
            transferTypeLayout=findViewById(R.id.menu_value_2a);
            typeSelectorLayout.setVisibility(View.VISIBLE);
            transferTypeLayout.setVisibility(View.VISIBLE);
        }

        TextView title=findViewById(R.id.title);
        if (AppConstants.isRtgsAvailable) {
            title.setText(getString(R.string.fund_transfer_neft_rtgs));
        } else {
            title.setText(getString(R.string.fund_transfer_neft));
        }
        // Replaces any existing filters on the amount field with a single DecimalInputFilter.
        amountInput.setFilters(new InputFilter[]{new DecimalInputFilter()});

    }

    /**
     * Sends a GET for disclaimer id 3 with the session token; the "disclaimer" branch of
     * handleResponse puts a successful reply's response_message into the disclaimer text.
     */
    public void fetchDisclaimer(){
        String url = "";
        LinkedHashMap params = new LinkedHashMap();
        try {
            params.put("disclaimerId", "3");
            // The URL joins two ActivityProcess.b results, the second taken from the
            // disclaimer_url string resource; an exception while building it is swallowed.
            url = ActivityProcess.b("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.b(getString(R.string.disclaimer_url)));

        } catch (Exception ex) {
        }
        new ApiRequest(activity, url, "get", params, AppConstants.token, this).execute();

    }

    /**
     * Does nothing unless the GoogleApiClient is connected and fine location is granted.
     * onConnected, onActivityResult and onRequestPermissionsResult all call it, so it may run more
     * than once.
     */
    public void requestLocationUpdates() {
        if (locationClient != null && locationClient.isConnected()) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Unregisters the previous callback first, so repeated calls do not leave two
                // callbacks receiving updates.
                if (fusedLocationClient != null && locationCallback != null) {
                    fusedLocationClient.removeLocationUpdates(locationCallback);
                }
                locationCallback = new LocationUpdateHandler(this,3);
                fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
                // Also asks once for the last known location, handled by a LastLocationListener.
                fusedLocationClient.getLastLocation().addOnSuccessListener(this, new LastLocationListener(8));
                LocationRequest locationRequest;
                locationRequest = new LocationRequest();
                // 102 is the balanced power accuracy priority
                locationRequest.setPriority(102);
                // Updates are wanted every 10000 ms but may arrive as often as every 5000 ms.
                locationRequest.setInterval(10000);
                locationRequest.setFastestInterval(5000);
                ArrayList<LocationRequest> requests = new ArrayList<LocationRequest>();
                requests.add(locationRequest);
                // Checks the device location settings against this one request, with
                // setAlwaysShow(true); the outcome goes to a ResolutionResultHandler.
                LocationServices.SettingsApi.checkLocationSettings(locationClient, new LocationSettingsRequest.Builder().addAllLocationRequests(requests).setAlwaysShow(true).build()).setResultCallback(new ResolutionResultHandler(this,3));
                // Delivers updates on the calling thread's looper, which is the main looper when
                // this is called from the lifecycle callbacks here.
                fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
            }
        }
    }


    /**
     * Copies the current form state into a new TransactionDetails2 for the authentication screens:
     * the selected source account, the amount and remark text, accountType and the amountText
     * label. The values are read when the transfer reply arrives. If a step after construction
     * throws, the partly filled object is still returned.
     */
    public TransactionDetails2 buildTransactionDetails(){

        TransactionDetails2 transDetails = null;
        try {
            transDetails = new TransactionDetails2();
            transDetails.accountNumber = sourceAccount;
            transDetails.amount = amountInput.getText().toString();
            transDetails.beneficiaryAccount = accountType;
            transDetails.remarks = remarkInput.getText().toString();
            transDetails.beneficiaryName = amountText.getText().toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return transDetails;
    }

    /**
     * Dispatches one API reply. Nothing happens without an "action" key, and a response_code of
     * "-1" is shown as a network error before the action is looked at. For each known action, "1"
     * means success and "0" shows the server's response_message; other codes are ignored. A
     * missing key makes getString throw, and that exception is printed and dropped.
     */
    @Override
    public void handleResponse(JSONObject resultData){
        try{
            if (resultData.has("action")) {
                if (resultData.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(activity, resultData.getString("response_message"));
                } else {

                    if (resultData.getString("action").equalsIgnoreCase("account_beneficiaries")||
                            resultData.getString("action").equalsIgnoreCase("/imps/account/account_beneficiaries")) {
                        if (resultData.getString("response_code").equalsIgnoreCase("1")) {

                            // Each reply rebuilds the list from scratch, and the no-beneficiary
                            // message stays shown until one item qualifies.
                            beneficiaries=new ArrayList<BeneficiaryInfo>();
                            JSONArray jsonArray = new JSONArray(resultData.getString("results"));
                            beneficiaryLayout.setVisibility(View.GONE);
                            noBeneficiaryLayout.setVisibility(View.VISIBLE);

                                // Only items that have an "account" key and whose isInternal and
                                // isSelf are both "0" are parsed, and both sides of the "N/A"
                                // check apply that same test. Example: {account:"N/A",
                                // isInternal:"0", isSelf:"0"} is added, while {account:"X",
                                // isInternal:"1", isSelf:"0"} is skipped.
                                for(int i=0; i<jsonArray.length(); i++){
                                    JSONObject  item= jsonArray.getJSONObject(i);
                                    if (item.has("account"))
                                    {
                                        if (item.getString("account").toString().equalsIgnoreCase("N/A")){
                                            if (item.getString("isInternal").toString().equalsIgnoreCase("0")&&item.getString("isSelf").toString().equalsIgnoreCase("0"))
                                            {
                                                parseBeneficiary(jsonArray,i,beneficiaries);
                                                beneficiaryLayout.setVisibility(View.VISIBLE);
                                                noBeneficiaryLayout.setVisibility(View.GONE);
                                            }
                                        }

                                        else{
                                            if (item.getString("isInternal").toString().equalsIgnoreCase("0")&&item.getString("isSelf").toString().equalsIgnoreCase("0"))
                                            {
                                                parseBeneficiary(jsonArray,i,beneficiaries);
                                                beneficiaryLayout.setVisibility(View.VISIBLE);
                                                noBeneficiaryLayout.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                }

                                if (beneficiaryLayout.getVisibility()==View.VISIBLE){
                                    noBeneficiaryLayout.setVisibility(View.GONE);
                                }

                        } else if (resultData.getString("response_code").equalsIgnoreCase("0")){
                            showResponseErrorDialog(activity, resultData.getString("response_message"));
                        }
                    }
                    else if (resultData.getString("action").equalsIgnoreCase("disclaimer")) {
                        if (resultData.getString("response_code").equalsIgnoreCase("1")) {

                            disclaimerText.setText(resultData.getString("response_message"));

                        } else if (resultData.getString("response_code").equalsIgnoreCase("0")){
                            showResponseErrorDialog(activity, resultData.getString("response_message"));
                        }
                    }else if (resultData.getString("action").equalsIgnoreCase("p2a_initiate")||resultData.getString("action").
                            toString().equalsIgnoreCase("neft_rtgs_initiate")) {
                        if (resultData.getString("response_code").equalsIgnoreCase("1")) {
                            // Only the first result is read; its requestId and reference go into
                            // the ConfirmRequest, and the amount comes from the input field as it
                            // is when the reply arrives.
                            JSONArray jsonArray = new JSONArray(resultData.getString("results"));

                            ConfirmRequest confirmRequest = new ConfirmRequest();
                            confirmRequest.transactionId=jsonArray.getJSONObject(0).getString("requestId").toString();
                            confirmRequest.reference=jsonArray.getJSONObject(0).getString("reference").toString();
                            String isInternal=jsonArray.getJSONObject(0).getString("isInternal").toString();
                            confirmRequest.amount=amountInput.getText().toString();

                            // With authMode 1 and no TPIN set yet, GenerateTpin opens so that
                            // the customer sets one first.
                            if(AppConstants.isTpinAvailable==1){
                                if (AppConstants.isTpinSet){
                                    startActivity(new Intent(activity, TpinAuthentication.class)
                                            .putExtra("confirmRequest",confirmRequest)
                                            .putExtra("activity", "FUNDS_TRANSFER")
                                            .putExtra("transactionDetails",buildTransactionDetails()));
                                } else {
                                    // GenerateTpin receives no transfer extras, so this transfer
                                    // is not carried into it.
                                    startActivity(new Intent(activity, GenerateTpin.class));
                                }
                            } else{
                                // Without TPIN support, the same extras go to OTP authentication.
                                startActivity(new Intent(activity, OtpAuthentication.class)
                                        .putExtra("confirmRequest",confirmRequest)
                                        .putExtra("activity", "FUNDS_TRANSFER")
                                        .putExtra("transactionDetails",buildTransactionDetails()));
                            }
                        } else if (resultData.getString("response_code").equalsIgnoreCase("0")){
                            // A "0" reply here opens showSecurityAnswersDialog rather than the
                            // plain error dialog used for the other actions.
                            showSecurityAnswersDialog(activity, resultData.getString("response_message"));
                        }
                    }

                }
            }

        } catch (Exception e) {
             e.printStackTrace();
        }
    }

    /**
     * Builds one BeneficiaryInfo from element i and appends it to the given list. Every field is
     * read with getString, so a missing key throws; the exception is printed and nothing is added.
     * The count limit is read from the key "txtCountLimit".
     */
    public void parseBeneficiary(JSONArray jsonArray,int i,ArrayList beneficiaries) {
        try{
            BeneficiaryInfo beneficiary=new BeneficiaryInfo();
            beneficiary.beneficiaryAccount=jsonArray.getJSONObject(i).getString("beneficiaryAccount");
            beneficiary.bankName=jsonArray.getJSONObject(i).getString("bankName");
            beneficiary.ifsc=jsonArray.getJSONObject(i).getString("ifsc");
            beneficiary.name=jsonArray.getJSONObject(i).getString("name");
            beneficiary.txnAmountLimit= String.valueOf(jsonArray.getJSONObject(i).getString("txnAmountLimit"));
            beneficiary.txnCountLimit=String.valueOf(jsonArray.getJSONObject(i).getString("txtCountLimit"));
            beneficiary.id=String.valueOf(jsonArray.getJSONObject(i).getString("id"));
            beneficiary.isInternal=String.valueOf(jsonArray.getJSONObject(i).getString("isInternal"));
            beneficiary.isSelf=String.valueOf(jsonArray.getJSONObject(i).getString("isSelf"));
            beneficiaries.add(beneficiary);
        }catch(Exception ex){
            ex.printStackTrace();
    }
    }
    /**
     * Attaches shared listener classes and tells their roles apart by the integer passed along
     * with this activity: click listener 0 is toolbar navigation and 1 is the pay button, while
     * selection listener 0 is the account spinner and 1 is the type spinner. Needs initViews to
     * have run first.
     */
    public void setListeners() {
        toolbar.setNavigationOnClickListener(new TransferNeftClickListener(this,0));
        accountSpinner.setOnItemSelectedListener(new TransferNeftSelectionListener(this,0));
        payButton.setOnClickListener(new TransferNeftClickListener(this,1));
        // transferTypeSpinner exists only when RTGS is offered.
        if (AppConstants.isRtgsAvailable) {
            transferTypeSpinner.setOnItemSelectedListener(new TransferNeftSelectionListener(this,1));
        }
        // Add Listener to the Slide Action
        slideToAct.setOnSlideCompleteListener(new ResponseHandler(16,this));

    }

    /**
     * For request code 1, RESULT_OK restarts location updates and RESULT_CANCELED closes the
     * screen; other codes and results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1: {
                switch (resultCode) {
                    case RESULT_OK: {
                        requestLocationUpdates();
                    }
                    break;

                    case RESULT_CANCELED: {
                        finish();
                    }
                    break;
                }
            }
            break;
        }
    }
    /**
     * Runs once the GoogleApiClient connects. Without fine location it asks for it with request
     * code 2, and the answer comes back through onRequestPermissionsResult; otherwise updates
     * start right away.
     */
    @Override
    public void onConnected(Bundle bundle) {

        int fine_location_permission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        List<String> missing_permissions = new ArrayList<String>();
        if (fine_location_permission != PackageManager.PERMISSION_GRANTED) {
            missing_permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (!missing_permissions.isEmpty()) {
                ActivityCompat.requestPermissions(this, missing_permissions
                        .toArray(new String[missing_permissions.size()]), 2);
            }
        }
        else{
            requestLocationUpdates();
        }
    }

    /**
     * Does nothing here or on connection failure; updates start only from onConnected and the
     * result callbacks.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Builds a new client each time the activity becomes visible, replacing the one from the last
     * onStart; onConnected follows asynchronously.
     */
    @Override
    public void onStart() {
        super.onStart();
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        builder.addApi(LocationServices.API);
        locationClient = builder.build();
        locationClient.connect();
    }

    /**
     * Removes updates before disconnecting so no callback stays registered while the screen is
     * hidden. locationCallback is assigned just before fusedLocationClient, so it is set whenever
     * fusedLocationClient is.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
         }
        if (locationClient != null) {
            locationClient.disconnect();
        }
    }

    /**
     * Re-checks the permission rather than reading grantResults or the request code, so any
     * permission result that leaves location granted starts updates.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            requestLocationUpdates();
        }
    }





}
