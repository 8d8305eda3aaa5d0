/*
 * Puts the emulated device into the state a phone gives, then runs the splash screen to see which
 * activity it starts next. deviceReady sets permissions, location, the geocoder's address, the
 * Android ID and the VPN state. start launches the package's launch intent into Splash, idles the
 * main looper for ten seconds and returns the first activity Splash started. The test calls start
 * twice, the second time after writing a customer name to the CustNameSharedPref preferences file,
 * and expects a different screen that time.
 */
package app.imps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

import app.imps.activities.Login;
import app.imps.activities.MpinLogin;
import app.imps.activities.Splash;
import playservices.DeviceGeocoder;

/** Splash hands on to Login on a fresh install and to MpinLogin once a name is saved. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The device state that a phone gives: permissions granted, location on with a GPS fix and the
     * address that the phone's geocoder gives for it, an Android ID, no VPN up.
     */
    public static void deviceReady() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants phone-state and both fine and coarse location, so permission checks see them as
        // granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled before a last known fix is set for it. The fix is stamped
        // with the current time, so its age is near zero.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.9322);
        fix.setLongitude(72.8264);
        fix.setAccuracy(12f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, "Fort, Mumbai 400001");
        address.setLocality("Mumbai");
        address.setAdminArea("Maharashtra");
        address.setCountryName("India");
        address.setPostalCode("400001");
        address.setLatitude(18.9325);
        address.setLongitude(72.8260);
        // Gives DeviceGeocoder its list of addresses, here only the one address built above.
        DeviceGeocoder.setAddresses(Collections.singletonList(address));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3f9a1c7e5b2d4a60");
        // Registers a VPN-type network that is disconnected, so a lookup of the VPN network's info
        // finds it present but not connected.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_VPN, ShadowNetworkInfo.newInstance(
                        NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_VPN, 0, true,
                        NetworkInfo.State.DISCONNECTED));
    }

    /** Launches the manifest's launcher activity and returns the screen that it hands on to. */
    public static Intent start() {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's launch intent, so Splash gets the same intent that a tap on the app icon
        // gives.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        // Ten seconds of looper time lets delayed steps posted by Splash run before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Returns null if Splash has started nothing by then. Each call also takes the intent off
        // the started list, so a second start reads only its own hand-off.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Before
    public void setUp() {
        // Each test gets a fresh Robolectric application, so the device state is set again before
        // every test.
        deviceReady();
    }

    @Test
    public void freshInstallReachesLoginAndSavedNameReachesMpinLogin() {
        assertEquals(Login.class.getName(), start().getComponent().getClassName());

        // commit writes synchronously, so the second start already sees the saved name.
        RuntimeEnvironment.getApplication().getSharedPreferences("CustNameSharedPref", Context.MODE_PRIVATE)
                .edit().putString("custName", "Asha").commit();
        assertEquals(MpinLogin.class.getName(), start().getComponent().getClassName());
    }
}
