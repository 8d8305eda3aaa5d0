/*
 * Shared activity for the two in-bank transfers. It builds the form, lists the source accounts
 * from AppConstants.transferAccounts, keeps the beneficiaries that the subclass's keeps accepts,
 * and turns a p2a_initiate reply into the TPIN, TPIN setup or OTP screen. Other classes read and
 * write its public fields, so the spinner, dialog, slide and location listeners share state
 * through them rather than through arguments. Location tracking follows the lifecycle: onStart
 * connects a new GoogleApiClient, onConnected asks for fine location or starts updates, the
 * permission and settings results call startLocationUpdates again, and onStop removes the updates
 * and disconnects.
 */
package app.imps.activities;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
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
import android.widget.EditText;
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
import app.imps.R;
import app.imps.adapters.ArrayRowAdapter;
import app.imps.adapters.RowBaseAdapter;
import app.imps.listeners.RateTypeSelectedListener;
import app.imps.listeners.ResponseHandler;
import base.BaseActivity;
import app.listeners.LastLocationListener;
import app.listeners.LocationUpdateHandler;
import app.listeners.ResolutionResultHandler;

import com.ncorti.slidetoact.SlideToActView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import models.AppConstants;
import app.payload.BeneficiaryInfo;
import models.ConfirmRequest;
import models.TransactionDetails2;

/**
 * The screen of the two transfers inside this bank, TransferWithinAccount and TransferWithinBank,
 * which differ in their title, their listeners' cases and the beneficiaries that they keep. The
 * source account comes from the spinner, the destination account from the search dialog; the
 * slide validates the form (ResponseHandler), the confirm dialog sends the request
 * (ConfirmClickListener) and the reply opens the TPIN or OTP screen, as for IMPS.
 */
public abstract class TransferWithinBase extends BaseActivity implements ConnectionCallbacks, OnConnectionFailedListener {

    /**
     * The screen's title, and its case of LocationUpdateHandler and ResolutionResultHandler.
     */
    private final int titleId, locationCase;

    public CoordinatorLayout coordinatorLayout;

    public Toolbar toolbar;

    /**
     * balanceText shows the picked beneficiary; addBeneficiaryButton opens the search dialog.
     */
    public TextView balanceText, addBeneficiaryButton;

    public EditText amountInput, remarksInput;

    public AppCompatCheckBox agreeCheckBox;

    public SlideToActView slideButton;

    public Spinner accountSpinner;

    public ArrayRowAdapter spinnerAdapter;

    /**
     * fromAccountId is the source account, sourceAccount the destination account and
     * selectedAccount its beneficiary id sent with the transfer.
     */
    public String fromAccountId = "", sourceAccount = "", selectedAccount;

    /**
     * LocationUpdateHandler fills these with the address line, admin area and country of the
     * device location, and lowerLimit/upperLimit with its latitude and longitude.
     */
    public String selectedBankName, selectedBeneficiaryId, selectedIfsc;

    public Double lowerLimit, upperLimit;

    /**
     * Rebuilt and connected in every onStart and disconnected in onStop; startLocationUpdates
     * returns without doing anything until this client reports connected.
     */
    public GoogleApiClient locationClient;

    /**
     * Both this client and the callback below are replaced on each startLocationUpdates, after the
     * previous callback is removed, so one callback is registered at a time.
     */
    public FusedLocationProviderClient fusedLocationClient;

    public LocationUpdateHandler locationCallback;

    /**
     * The beneficiary search dialog, its list and adapter, set by the screen's click listener.
     */
    public Dialog dialog;

    public ListView beneficiaryListView;

    public RowBaseAdapter beneficiaryAdapter;

    /**
     * Holds the BeneficiaryInfo entries kept from the last successful account_beneficiaries reply;
     * each such reply assigns a new list rather than clearing this one.
     */
    public ArrayList beneficiaries = new ArrayList();

    /**
     * The subclass fixes both values, e.g. TransferWithinBank passes R.string.pps and location
     * case 5.
     */
    protected TransferWithinBase(int titleId, int locationCase) {
        this.titleId = titleId;
        this.locationCase = locationCase;
    }

    /**
     * The toolbar's up arrow, the spinner, the search button and the slide.
     */
    public abstract void setListeners();

    /**
     * Whether the screen offers this beneficiary of the server's list.
     */
    protected abstract boolean keeps(JSONObject beneficiary) throws JSONException;

    /**
     * Needs setContentView to have run first, or every findViewById here returns null.
     */
    public final void initViews() {
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        // getSupportActionBar is set by the call above; the default title is hidden because the
        // title goes into the toolbar_title view below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        accountSpinner = findViewById(R.id.fromaccspinner);
        balanceText = findViewById(R.id.benificiaryacc);
        addBeneficiaryButton = findViewById(R.id.addBenficiary);
        amountInput = findViewById(R.id.amount);
        remarksInput = findViewById(R.id.remarks);
        agreeCheckBox = findViewById(R.id.checkBox1);
        slideButton = findViewById(R.id.submit);

        TextView title = findViewById(R.id.toolbar_title);
        title.setText(getString(titleId));

        // The amount field accepts only what DecimalInputFilter lets through, so the value later
        // read into the transaction details is already filtered.
        amountInput.setFilters(new InputFilter[]{new DecimalInputFilter()});
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: layout, then views, then the spinner adapter, then listeners, because
        // setListeners uses the views that initViews found.
        setContentView(R.layout.activity_transfer_within);

        try {
            initViews();

            // Spinner positions are indexes into AppConstants.transferAccounts, which the spinner
            // listener (modes 14 and 15) reads back by the same position.
            spinnerAdapter = new ArrayRowAdapter((Context) this, AppConstants.transferAccounts);
            spinnerAdapter.setDropDownViewResource(R.layout.bank_spinner_row);
            accountSpinner.setAdapter(spinnerAdapter);
            spinnerAdapter.notifyDataSetChanged();

            // A Spinner reports its selected item once it is laid out, so the listener set here
            // still fetches beneficiaries for the first account without a user tap.
            setListeners();
        } catch (Exception e) {
            // Any failure during setup is only printed; the screen stays open with whatever views
            // and listeners were set before it.
            e.printStackTrace();
        }
    }

    /**
     * Same location request as TransferIMPS; it waits for a connected client and the fine location
     * permission, so it is called again from each of those results.
     */
    public final void startLocationUpdates() {
        // Callers reach this from several results, so it guards itself: no connected client or no
        // fine location permission means a later callback will call it again.
        if (locationClient == null || !locationClient.isConnected()) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (fusedLocationClient != null && locationCallback != null) {
            // Removing the old callback before replacing it keeps repeated calls from stacking
            // several active location callbacks.
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        locationCallback = new LocationUpdateHandler(this, locationCase);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        fusedLocationClient.getLastLocation().addOnSuccessListener(this, new LastLocationListener(8));
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(102);
        // Updates are wanted about every 10 s (10000 ms) but accepted as often as every 5 s (5000
        // ms).
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        ArrayList<LocationRequest> requests = new ArrayList<>();
        requests.add(locationRequest);
        // setAlwaysShow asks for the settings dialog even if location was turned off earlier;
        // ResolutionResultHandler gets the result, and a resolution comes back through
        // onActivityResult code 1.
        LocationServices.SettingsApi.checkLocationSettings(locationClient, new LocationSettingsRequest.Builder().addAllLocationRequests(requests).setAlwaysShow(true).build())
                .setResultCallback(new ResolutionResultHandler(this, locationCase));
        // Looper.myLooper delivers the updates on the calling thread; every caller here is a
        // lifecycle or result callback, so that is the main thread.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    public final TransactionDetails2 buildTransactionDetails() {
        // Returns null only if building fails, e.g. a view not yet found; otherwise every field is
        // filled, with sourceAccount as the destination and balanceText's text as the beneficiary
        // name.
        TransactionDetails2 transactionDetails = null;
        try {
            transactionDetails = new TransactionDetails2();
            transactionDetails.accountNumber = fromAccountId;
            transactionDetails.amount = amountInput.getText().toString();
            transactionDetails.beneficiaryAccount = sourceAccount;
            transactionDetails.remarks = remarksInput.getText().toString();
            transactionDetails.beneficiaryName = balanceText.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return transactionDetails;
    }

    /**
     * Each getString throws if its key is missing, and add comes last, so an entry with any
     * missing field is skipped whole and the others are still added.
     */
    public final void addBeneficiary(JSONArray response, int index, ArrayList beneficiaryInfos) {
        try {
            BeneficiaryInfo beneficiaryInfo = new BeneficiaryInfo();
            beneficiaryInfo.beneficiaryAccount = response.getJSONObject(index).getString("beneficiaryAccount");
            beneficiaryInfo.bankName = response.getJSONObject(index).getString("bankName");
            beneficiaryInfo.ifsc = response.getJSONObject(index).getString("ifsc");
            beneficiaryInfo.name = response.getJSONObject(index).getString("name");
            beneficiaryInfo.id = response.getJSONObject(index).getString("id");
            beneficiaryInfo.isInternal = response.getJSONObject(index).getString("isInternal");
            beneficiaryInfo.isSelf = response.getJSONObject(index).getString("isSelf");
            beneficiaryInfos.add(beneficiaryInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void handleResponse(JSONObject response) {
        try {
            // Replies without an action are ignored. A response_code of -1 is checked before the
            // action, so it shows the network error for any action; codes other than -1, 0 and 1
            // do nothing.
            if (response.has("action")) {
                if (response.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(this, response.getString("response_message"));
                } else if (response.getString("action").equalsIgnoreCase("account_beneficiaries") || response.getString("action").equalsIgnoreCase("/imps/account/account_beneficiaries")) {
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        beneficiaries = new ArrayList<>();
                        // results arrives as a string holding a JSON array, so it is parsed again
                        // here.
                        JSONArray jsonArray = new JSONArray(response.getString("results"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject data = jsonArray.getJSONObject(i);
                            // keeps throws if isInternal or isSelf is missing; that ends the loop
                            // through the outer catch and leaves the new list with only the
                            // entries kept so far.
                            if (keeps(data)) {
                                addBeneficiary(jsonArray, i, beneficiaries);
                            }
                        }
                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        showResponseErrorDialog(this, response.getString("response_message"));
                    }
                } else if (response.getString("action").equalsIgnoreCase("p2a_initiate")) {
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        JSONArray results = new JSONArray(response.getString("results"));
                        ConfirmRequest confirmRequest = new ConfirmRequest();
                        // Only the first result is read; its requestId and reference, with the
                        // amount as typed, make up the confirm request.
                        confirmRequest.transactionId = results.getJSONObject(0).getString("requestId");
                        confirmRequest.reference = results.getJSONObject(0).getString("reference");
                        confirmRequest.amount = amountInput.getText().toString();
                        // isTpinAvailable 1 with a TPIN set goes to TPIN entry, 1 without one goes
                        // to TPIN setup with no extras, and any other value goes to OTP entry.
                        if (AppConstants.isTpinAvailable == 1) {
                            if (AppConstants.isTpinSet) {
                                startActivity(new Intent(this, TpinAuthentication.class).putExtra("confirmRequest", confirmRequest).putExtra("activity", "FUNDS_TRANSFER").putExtra("transactionDetails", buildTransactionDetails()));
                            } else {
                                startActivity(new Intent(this, GenerateTpin.class));
                            }
                        } else {
                            startActivity(new Intent(this, OtpAuthentication.class).putExtra("confirmRequest", confirmRequest).putExtra("activity", "FUNDS_TRANSFER").putExtra("transactionDetails", buildTransactionDetails()));
                        }
                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        // A code of 0 on the initiate reply shows the security answers dialog
                        // instead of an error dialog.
                        showSecurityAnswersDialog(this, response.getString("response_message"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A new client is built on every start, replacing the one that onStop disconnected.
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
        // fusedLocationClient is only set inside startLocationUpdates, right after
        // locationCallback, so when it is non-null the callback passed here is set too.
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        if (locationClient != null) {
            locationClient.disconnect();
        }
    }

    @Override
    public final void onConnected(@Nullable Bundle bundle) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 2 is not checked in onRequestPermissionsResult, which re-reads the
            // permission itself.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
        } else {
            startLocationUpdates();
        }
    }

    /**
     * Nothing is done here; startLocationUpdates returns early while the client is not connected.
     */
    @Override
    public final void onConnectionSuspended(int i) {

    }

    /**
     * A failed connection is left as is, so no location updates start for this visit.
     */
    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the location settings resolution; cancelling it closes the screen.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                startLocationUpdates();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                finish();
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any permission result, whatever its request code, starts updates once fine location is
        // granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        }
    }
}
