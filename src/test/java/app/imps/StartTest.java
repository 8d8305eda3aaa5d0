package app.imps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import app.imps.activities.Login;
import app.imps.activities.MpinLogin;
import app.imps.activities.Splash;

/** J-start: Splash hands on to Login on a fresh install and to MpinLogin once a name is saved. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The device state that a phone gives: permissions granted, location on, no VPN up. */
    public static void deviceReady() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_VPN, ShadowNetworkInfo.newInstance(
                        NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_VPN, 0, true,
                        NetworkInfo.State.DISCONNECTED));
    }

    /** Launches the manifest's launcher activity and returns the screen that it hands on to. */
    public static Intent start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Before
    public void setUp() {
        deviceReady();
    }

    @Test
    public void freshInstallReachesLoginAndSavedNameReachesMpinLogin() {
        assertEquals(Login.class.getName(), start().getComponent().getClassName());

        RuntimeEnvironment.getApplication().getSharedPreferences("CustNameSharedPref", Context.MODE_PRIVATE)
                .edit().putString("custName", "Asha").commit();
        assertEquals(MpinLogin.class.getName(), start().getComponent().getClassName());
    }
}
