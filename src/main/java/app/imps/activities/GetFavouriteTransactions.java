/*
 * Shows the customer's saved favourite transfers and sends a picked one again with the device
 * location attached. Both requests go through ApiRequest, and their replies come back to
 * handleResponse, which tells them apart by the action field. The list reply fills the rows; the
 * transfer reply opens the TPIN, TPIN setup or OTP screen. Location comes from a GoogleApiClient
 * that is built in onStart and disconnected in onStop; once it is connected and fine location is
 * granted, startLocationUpdates asks the fused provider for a last fix and periodic updates.
 * selectedFavourite is set by confirmFavourite and must be set before submitTransfer runs.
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
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.imps.ActivityProcess;
import app.imps.R;
import app.imps.listeners.ResponseHandler;
import base.BaseActivity;
import app.listeners.LocationUpdateHandler;
import app.listeners.ResolutionResultHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import network.ApiRequest;

import models.AppConstants;
import models.ConfirmRequest;

/**
 * Lists the customer's favourite transfers. A tap asks for confirmation, and the confirm button
 * (ConfirmClickListener) calls submitTransfer, which sends the favourite again with the device
 * location; the reply opens the TPIN or OTP screen as for the other transfers.
 */
public class GetFavouriteTransactions extends BaseActivity implements ConnectionCallbacks, OnConnectionFailedListener {

    /**
     * Points at this instance, which is passed as the Context and response target to requests,
     * dialogs and intents.
     */
    public GetFavouriteTransactions activity;

    public CoordinatorLayout coordinatorLayout;

    public Toolbar toolbar;

    public ListView favouriteList;

    public TextView emptyText;

    /**
     * The favourites as the server sent them, and the one picked for the transfer.
     */
    public ArrayList<JSONObject> favourites = new ArrayList<>();

    /**
     * Set on each row tap and read by submitTransfer and by the p2a_initiate reply for the amount;
     * null until the first tap.
     */
    public JSONObject selectedFavourite;

    /**
     * LocationUpdateHandler fills these with the address line, locality, admin area, country and
     * postal code of the device location, and latitude/longitude with its coordinates.
     */
    public String fromAccount, toAccount, remarks, transferType, currency;

    /**
     * Boxed, so they stay null until a location is stored.
     */
    public Double latitude, longitude;

    public GoogleApiClient locationClient;

    public FusedLocationProviderClient fusedLocationClient;

    /**
     * Replaced on each startLocationUpdates call after the previous one is removed, so one
     * callback stays registered.
     */
    public LocationUpdateHandler locationCallback;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_favourite_transactions);
        activity = this;

        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        toolbar = findViewById(R.id.toolbar);
        favouriteList = findViewById(R.id.favourite_list);
        emptyText = findViewById(R.id.emptylayout);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // position indexes favourites directly, which holds because handleResponse adds each
        // favourite and its row in the same loop order.
        favouriteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                confirmFavourite(favourites.get(position));
            }
        });

        // The list stays empty until the reply reaches handleResponse.
        fetchFavourites();
    }

    public final void fetchFavourites() {
        // Stays empty if building the address throws, and the request is then sent with the empty
        // address.
        String url = "";
        try {
            // The address is the decoded base joined with the decoded endpoint string resource.
            url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                    .concat(ActivityProcess.decode(getString(R.string.get_favourite_transactions)));
        } catch (Exception e) {
        }
        // Sent with the session token from AppConstants and an empty parameter map.
        new ApiRequest(activity, url, "get", new LinkedHashMap(), AppConstants.token, this).execute();
    }

    /**
     * Shows the picked favourite in the confirmation dialog, whose confirm button submits it.
     */
    public final void confirmFavourite(JSONObject favourite) {
        selectedFavourite = favourite;
        // The values follow the order of the three labels (reference, account, amount); optString
        // gives an empty string for a missing key.
        ArrayList values = new ArrayList();
        values.add(favourite.optString("reference"));
        values.add(favourite.optString("account"));
        values.add(favourite.optString("amount"));
        showConfirmDialog(activity, getString(R.string.confirm), getString(R.string.confirmation), Arrays.asList("Reference", "Account", "Amount"), values);
    }

    /**
     * Sends the picked favourite again. The location values may still be null when no fix has
     * arrived, and are then sent as the text "null".
     */
    public final void submitTransfer() {
        LinkedHashMap params = new LinkedHashMap();
        String url = "";
        try {
            // A missing reference throws here, so the keys after it and the address are not set.
            params.put("reference", selectedFavourite.getString("reference"));
            params.put("country", transferType);
            params.put("state", remarks);
            params.put("area", fromAccount);
            // For example latitude 12.9 and longitude 77.6 give "12.9,77.6".
            params.put("latlong", latitude + "," + longitude);
            url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                    .concat(ActivityProcess.decode(getString(R.string.favourite_transfer)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ApiRequest(activity, url, "post", params, AppConstants.token, this).execute();
    }

    @Override
    public final void handleResponse(JSONObject response) {
        try {
            if (response.has("action")) {
                // The -1 check comes before the action check, so a network failure shows its
                // dialog whichever request it answers.
                if (response.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(activity, response.getString("response_message"));
                } else if (response.getString("action").equalsIgnoreCase("get_favourite_transactions")) {
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        // Both lists are rebuilt from scratch, so a later fetch replaces the rows
                        // instead of adding to them.
                        favourites = new ArrayList<>();
                        ArrayList<String> rows = new ArrayList<>();
                        // results arrives as a string that holds a JSON array and is parsed again
                        // here.
                        JSONArray results = new JSONArray(response.getString("results"));
                        for (int i = 0; i < results.length(); i++) {
                            JSONObject favourite = results.getJSONObject(i);
                            favourites.add(favourite);
                            // Each row reads account, two spaces, then amount, for example "1234
                            // 500".
                            rows.add(favourite.optString("account") + "  " + favourite.optString("amount"));
                        }
                        favouriteList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
                        emptyText.setVisibility(favourites.isEmpty() ? View.VISIBLE : View.GONE);
                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        // A code other than 1, 0 or -1 leaves the list as it was.
                        showResponseErrorDialog(activity, response.getString("response_message"));
                    }
                } else if (response.getString("action").equalsIgnoreCase("p2a_initiate")) {
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        JSONArray results = new JSONArray(response.getString("results"));
                        ConfirmRequest confirmRequest = new ConfirmRequest();
                        // Only the first result is read; its requestId and reference go into the
                        // ConfirmRequest handed to the next screen.
                        confirmRequest.transactionId = results.getJSONObject(0).getString("requestId");
                        confirmRequest.reference = results.getJSONObject(0).getString("reference");
                        // The amount comes from the picked favourite, not from the reply.
                        confirmRequest.amount = selectedFavourite.optString("amount");
                        // A value of 1 chooses the TPIN flow: TPIN entry when a TPIN is set,
                        // otherwise TPIN creation, which gets no confirmRequest. Any other value
                        // goes to OTP.
                        if (AppConstants.isTpinAvailable == 1) {
                            if (AppConstants.isTpinSet) {
                                startActivity(new Intent(activity, TpinAuthentication.class).putExtra("confirmRequest", confirmRequest).putExtra("activity", "FUNDS_TRANSFER"));
                            } else {
                                startActivity(new Intent(activity, GenerateTpin.class));
                            }
                        } else {
                            startActivity(new Intent(activity, OtpAuthentication.class).putExtra("confirmRequest", confirmRequest).putExtra("activity", "FUNDS_TRANSFER"));
                        }
                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        showSecurityAnswersDialog(activity, response.getString("response_message"));
                    }
                }
            }
        } catch (Exception e) {
            // Any JSON error, such as a missing response_code, is only logged and the screen stays
            // as it is.
            e.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back always goes to the dashboard, not to the previous screen.
        goToDashboard(activity);
    }

    /**
     * Same location request as the transfer screens. The last known location goes to
     * ResponseHandler, which stores its coordinates here.
     */
    public final void startLocationUpdates() {
        // The settings check needs a connected client, so this returns quietly until onConnected
        // calls it again.
        if (locationClient == null || !locationClient.isConnected()) {
            return;
        }
        // Without fine location it returns; onRequestPermissionsResult calls it again after a
        // grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        locationCallback = new LocationUpdateHandler(this, 0);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
        // getLastLocation can deliver null when the device has no cached fix.
        fusedLocationClient.getLastLocation().addOnSuccessListener(this, new ResponseHandler(0, this));
        LocationRequest locationRequest = new LocationRequest();
        // 102 is the library's balanced power and accuracy priority; updates come about every 10
        // seconds and no faster than every 5 seconds.
        locationRequest.setPriority(102);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        ArrayList<LocationRequest> requests = new ArrayList<>();
        requests.add(locationRequest);
        // setAlwaysShow asks for the settings dialog to appear when location is off; the result
        // goes to ResolutionResultHandler.
        LocationServices.SettingsApi.checkLocationSettings(locationClient, new LocationSettingsRequest.Builder().addAllLocationRequests(requests).setAlwaysShow(true).build())
                .setResultCallback(new ResolutionResultHandler(this, 0));
        // Lifecycle, connection and permission callbacks run on the main thread, so this is the
        // main looper.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A new client is built on every start and disconnected in onStop, so each visible period
        // has its own connection.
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
        // Updates are stopped before the client disconnects.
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
            // Request code 2; the answer arrives in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
        } else {
            startLocationUpdates();
        }
    }

    @Override
    public final void onConnectionSuspended(int i) {

    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 carries the location settings result: OK starts the updates, and a cancel
        // closes the screen.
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
        // The permission is checked again instead of reading grantResults, so a grant from any
        // request code restarts the updates.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        }
    }
}
