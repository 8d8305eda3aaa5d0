/*
 * Receives fused location updates for one of six screens picked by the action: 0
 * GetFavouriteTransactions, 1 QuickTransfer, 2 TransferIMPS, 3 TransferNeft, 4
 * TransferWithinAccount, any other value TransferWithinBank. Each case reverse-geocodes the last
 * location to one address, copies parts of it into fields of the owner screen, then stores the
 * coordinates in two double fields of that screen. Every case except 0 tests for a null location
 * and afterwards unregisters updates through the screen's client and stored callback. Case 0 keeps
 * running on each update and shows a toast. ResolutionResultHandler uses the same action-to-screen
 * mapping.
 */
package app.listeners;

import base.BaseActivity;
import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

// Stores the reverse-geocoded location on the screen selected by action.
public final class LocationUpdateHandler extends LocationCallback {
    /**
     * Decides which screen type owner is cast to; owner must be an instance of that type, because
     * the casts that store coordinates sit outside the try blocks.
     */
    public final int action;
    /**
     * The activity whose fields receive the address parts and coordinates; it is also the
     * Geocoder's context.
     */
    public final BaseActivity owner;

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        switch (action) {
            case 0: {
                Location location = locationResult.getLastLocation();
                Double.toString(location.getLatitude());
                Double.toString(location.getLongitude());
                try {
                    // This cast is inside the try, so a mismatch is caught and printed here, but
                    // the coordinate assignments after the try repeat the cast outside it.
                    app.imps.activities.GetFavouriteTransactions target = (app.imps.activities.GetFavouriteTransactions) this.owner;
                    // getFromLocation blocks on the thread delivering this callback and returns at
                    // most one address, in the default locale; if it throws or returns an empty
                    // list, get(0) fails, the catch prints the error, and fields already assigned
                    // keep their new values.
                    java.util.List<android.location.Address> addresses = new android.location.Geocoder((android.content.Context) target, java.util.Locale.getDefault())
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    // On this screen the address line, locality, admin area, country and postal
                    // code land in fromAccount, toAccount, remarks, transferType and currency.
                    target.fromAccount = addresses.get(0).getAddressLine(0);
                    target.toAccount = addresses.get(0).getLocality();
                    target.remarks = addresses.get(0).getAdminArea();
                    target.transferType = addresses.get(0).getCountryName();
                    target.currency = addresses.get(0).getPostalCode();
                    addresses.get(0).getFeatureName();
                    // The toast labels each value by the address part it came from, not by the
                    // field that holds it, and it appears on every update since this case never
                    // removes updates.
                    android.widget.Toast.makeText((android.content.Context) target.activity,
                            "city:" + target.toAccount + ",country:" + target.transferType + ",state:" + target.remarks + ",address:" + target.fromAccount + ",postalCode:" + target.currency,
                            android.widget.Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((app.imps.activities.GetFavouriteTransactions) this.owner).latitude = location.getLatitude();
                ((app.imps.activities.GetFavouriteTransactions) this.owner).longitude = location.getLongitude();
                break;
            }
            case 1:
                // A null last location skips the whole case, leaving the fields and the update
                // registration unchanged.
                if (locationResult.getLastLocation() != null) {
                    // Latitude and longitude are written to the screen even when geocoding fails,
                    // because those assignments follow the try.
                    Location location = locationResult.getLastLocation();
                    Double.toString(location.getLatitude());
                    Double.toString(location.getLongitude());
                    try {
                        app.imps.activities.QuickTransfer target = (app.imps.activities.QuickTransfer) this.owner;
                        java.util.List<android.location.Address> addresses = new android.location.Geocoder((android.content.Context) target, java.util.Locale.getDefault())
                                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        // The address line, admin area and country are kept here, as area, state
                        // and country.
                        target.area = addresses.get(0).getAddressLine(0);
                        addresses.get(0).getLocality();
                        target.state = addresses.get(0).getAdminArea();
                        target.country = addresses.get(0).getCountryName();
                        addresses.get(0).getPostalCode();
                        addresses.get(0).getFeatureName();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((app.imps.activities.QuickTransfer) this.owner).latitude = location.getLatitude();
                    ((app.imps.activities.QuickTransfer) this.owner).longitude = location.getLongitude();
                    // Removal uses the callback stored in the screen's locationCallback field, so
                    // it stops this handler only if that field holds the callback that was
                    // registered.
                    if (((app.imps.activities.QuickTransfer) this.owner).locationClient != null) {
                        android.util.Log.i("removeLocationUpdates", "removeLocationUpdates");
                        ((app.imps.activities.QuickTransfer) this.owner).locationClient.removeLocationUpdates(((app.imps.activities.QuickTransfer) this.owner).locationCallback);
                    }
                    break;
                }
                break;
            case 2:
                if (locationResult.getLastLocation() != null) {
                    Location location = locationResult.getLastLocation();
                    Double.toString(location.getLatitude());
                    Double.toString(location.getLongitude());
                    try {
                        app.imps.activities.TransferIMPS target = (app.imps.activities.TransferIMPS) this.owner;
                        java.util.List<android.location.Address> addresses = new android.location.Geocoder((android.content.Context) target, java.util.Locale.getDefault())
                                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        // For TransferIMPS the address line, admin area and country go into
                        // beneficiaryName, selectedAccountId and beneficiaryAccount.
                        target.beneficiaryName = addresses.get(0).getAddressLine(0);
                        addresses.get(0).getLocality();
                        target.selectedAccountId = addresses.get(0).getAdminArea();
                        target.beneficiaryAccount = addresses.get(0).getCountryName();
                        addresses.get(0).getPostalCode();
                        addresses.get(0).getFeatureName();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((app.imps.activities.TransferIMPS) this.owner).minAmount = location.getLatitude();
                    ((app.imps.activities.TransferIMPS) this.owner).maxAmount = location.getLongitude();
                    // The coordinates were just stored as minAmount (latitude) and maxAmount
                    // (longitude); removal then goes through locationManager with the screen's
                    // stored callback.
                    if (((app.imps.activities.TransferIMPS) this.owner).locationManager != null) {
                        android.util.Log.i("removeLocationUpdates", "removeLocationUpdates");
                        ((app.imps.activities.TransferIMPS) this.owner).locationManager.removeLocationUpdates(((app.imps.activities.TransferIMPS) this.owner).locationCallback);
                    }
                    break;
                }
                break;
            case 3:
                if (locationResult.getLastLocation() != null) {
                    Location location = locationResult.getLastLocation();
                    Double.toString(location.getLatitude());
                    Double.toString(location.getLongitude());
                    try {
                        app.imps.activities.TransferNeft target = (app.imps.activities.TransferNeft) this.owner;
                        java.util.List<android.location.Address> addresses = new android.location.Geocoder((android.content.Context) target, java.util.Locale.getDefault())
                                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        // Address line, admin area and country land in ifscCode, beneficiaryAccount
                        // and beneficiaryName on this screen.
                        target.ifscCode = addresses.get(0).getAddressLine(0);
                        addresses.get(0).getLocality();
                        target.beneficiaryAccount = addresses.get(0).getAdminArea();
                        target.beneficiaryName = addresses.get(0).getCountryName();
                        addresses.get(0).getPostalCode();
                        addresses.get(0).getFeatureName();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((app.imps.activities.TransferNeft) this.owner).latitude = location.getLatitude();
                    ((app.imps.activities.TransferNeft) this.owner).longitude = location.getLongitude();
                    // Latitude and longitude are stored in the screen's latitude and longitude
                    // fields before updates are removed through fusedLocationClient.
                    if (((app.imps.activities.TransferNeft) this.owner).fusedLocationClient != null) {
                        android.util.Log.i("removeLocationUpdates", "removeLocationUpdates");
                        ((app.imps.activities.TransferNeft) this.owner).fusedLocationClient.removeLocationUpdates(((app.imps.activities.TransferNeft) this.owner).locationCallback);
                    }
                    break;
                }
                break;
            case 4:
                if (locationResult.getLastLocation() != null) {
                    Location location = locationResult.getLastLocation();
                    Double.toString(location.getLatitude());
                    Double.toString(location.getLongitude());
                    try {
                        app.imps.activities.TransferWithinAccount target = (app.imps.activities.TransferWithinAccount) this.owner;
                        java.util.List<android.location.Address> addresses = new android.location.Geocoder((android.content.Context) target, java.util.Locale.getDefault())
                                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        // TransferWithinAccount keeps the address line, admin area and country in
                        // selectedBankName, selectedBeneficiaryId and selectedIfsc.
                        target.selectedBankName = addresses.get(0).getAddressLine(0);
                        addresses.get(0).getLocality();
                        target.selectedBeneficiaryId = addresses.get(0).getAdminArea();
                        target.selectedIfsc = addresses.get(0).getCountryName();
                        addresses.get(0).getPostalCode();
                        addresses.get(0).getFeatureName();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((app.imps.activities.TransferWithinAccount) this.owner).lowerLimit = location.getLatitude();
                    ((app.imps.activities.TransferWithinAccount) this.owner).upperLimit = location.getLongitude();
                    // Latitude went to lowerLimit and longitude to upperLimit just above, before
                    // removal through fusedLocationClient.
                    if (((app.imps.activities.TransferWithinAccount) this.owner).fusedLocationClient != null) {
                        android.util.Log.i("removeLocationUpdates", "removeLocationUpdates");
                        ((app.imps.activities.TransferWithinAccount) this.owner).fusedLocationClient.removeLocationUpdates(((app.imps.activities.TransferWithinAccount) this.owner).locationCallback);
                    }
                    break;
                }
                break;
            default:
                // TransferWithinBank uses the same field names as case 4: address parts in
                // selectedBankName, selectedBeneficiaryId and selectedIfsc, latitude in
                // lowerLimit, longitude in upperLimit, then removal through fusedLocationClient.
                if (locationResult.getLastLocation() != null) {
                    Location location = locationResult.getLastLocation();
                    Double.toString(location.getLatitude());
                    Double.toString(location.getLongitude());
                    try {
                        app.imps.activities.TransferWithinBank target = (app.imps.activities.TransferWithinBank) this.owner;
                        java.util.List<android.location.Address> addresses = new android.location.Geocoder((android.content.Context) target, java.util.Locale.getDefault())
                                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        target.selectedBankName = addresses.get(0).getAddressLine(0);
                        addresses.get(0).getLocality();
                        target.selectedBeneficiaryId = addresses.get(0).getAdminArea();
                        target.selectedIfsc = addresses.get(0).getCountryName();
                        addresses.get(0).getPostalCode();
                        addresses.get(0).getFeatureName();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((app.imps.activities.TransferWithinBank) this.owner).lowerLimit = location.getLatitude();
                    ((app.imps.activities.TransferWithinBank) this.owner).upperLimit = location.getLongitude();
                    if (((app.imps.activities.TransferWithinBank) this.owner).fusedLocationClient != null) {
                        android.util.Log.i("removeLocationUpdates", "removeLocationUpdates");
                        ((app.imps.activities.TransferWithinBank) this.owner).fusedLocationClient.removeLocationUpdates(((app.imps.activities.TransferWithinBank) this.owner).locationCallback);
                    }
                    break;
                }
                break;
        }
    }

    public LocationUpdateHandler(BaseActivity owner, int action) {
        this.action = action;
        this.owner = owner;
    }
}
