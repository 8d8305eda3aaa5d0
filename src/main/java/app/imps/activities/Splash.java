/*
 * Splash screen that applies the saved language and a display-density adjustment, then hands
 * control to SplashRunnable after a delay. onCreate records a notification id from the launch
 * intent and switches the locale to the "languageSet" preference; adjustDisplayScale runs in both
 * onCreate and onStart. checkPermissions is a static gate: if phone-state or location permission
 * is missing, or the GPS provider is off, it shows PermissionDialog and returns. Only when all are
 * granted and GPS is on does it fetch Firebase Remote Config, with PlanCategory as the completion
 * listener. navigateAfterDelay posts a later SplashRunnable step.
 */
package app.imps.activities;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.imps.R;
import app.imps.network.volley.AppController;

import base.BaseActivity;
import app.listeners.PermissionRequestHandler;
import app.listeners.SplashRunnable;

import callbacks.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Executor;

import dialogs.PermissionDialog;

import org.json.JSONObject;

import handlers.PlanCategory;

import app.payload.NamePair;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class Splash extends BaseActivity
{
    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        adjustDisplayScale(getResources().getConfiguration());
        activity = this;

        //for notification
        if (getIntent().getExtras() != null)
        {
            if (getIntent().hasExtra("app.imps.pochampally.customnotification"))
            {
                // The id is read only when the custom-notification key is present, defaulting to
                // 0; launches with other extras set it to 0, and launches with no extras leave the
                // field at its default 0.
                notificationId = getIntent().getIntExtra("notificationId", 0);
                String notification = getIntent().getStringExtra("notify");
            } else
            {
                notificationId = 0;
            }
        }
        final Configuration configuration;
        final Resources resources;
        final DisplayMetrics dm;
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Language code stored under "languageSet", with "en" when none is saved; it is applied to
        // the resource configuration and also set as the JVM default locale.
        String languageSet = sharedPreferences.getString("languageSet", "en");
        Log.i("language", "" + languageSet);
        resources = getResources();
        dm = resources.getDisplayMetrics();
        configuration = resources.getConfiguration();
        final Locale locale = new Locale(languageSet);
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, dm);
        Locale.setDefault(locale);
        try
        {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.parent_splash);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Every resume posts a new step-0 runnable: 200 ms when AppController's quickStart flag is
        // set, otherwise 2000 ms.
        long delay = AppController.getInstance().quickStart ? 200L : 2000L;
        new Handler().postDelayed(new SplashRunnable(this, 0), delay);
    }

    @Override
    public final void handleResponse(JSONObject jsonObject)
    {
        try
        {
            Log.i("jsonObject", "" + jsonObject);
            if (jsonObject.has("action"))
            {

            }
        } catch (Exception ignored)
        {
            ignored.printStackTrace();
        }
    }

    public static final int REQUEST_NONE = 0;
    /**
     * Created as a field initializer so the launcher is registered before the activity starts, as
     * registerForActivityResult requires; it asks for several permissions in one request.
     */
    public final ActivityResultLauncher permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ResultCallback(7));

    public static void checkPermissions(Splash activity)
    {
        // A check result other than 0, the PERMISSION_GRANTED value, means not granted; any of the
        // three missing sends the user to the permission dialog instead of continuing.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_PHONE_STATE") != 0 || ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") != 0 || ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") != 0)
        {
            final ArrayList<NamePair> permissionList = new ArrayList<>();

            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != 0) {
                permissionList.add(new NamePair("Access Phone State", "This Permission is Required to fetch the Device Details to provide Secure Mobile Banking"));
            }
            // Fine and coarse location share one entry: with coarse granted and fine denied, the
            // list still gets a single "Access Location" item.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != 0
                    || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != 0) {
                permissionList.add(new NamePair("Access Location", "This Permission is Required to fetch the Device Location for Security and avoid Frauds"));
            }

            // The dialog is created on first need and the same instance is reused on later calls.
            if (PermissionDialog.instance == null)
                PermissionDialog.instance = new PermissionDialog(1);
            PermissionDialog.show(activity, permissionList, new PermissionRequestHandler(activity, permissionList, 0));
            return;
        }
        LocationManager locationManager = (LocationManager) activity.getSystemService(LOCATION_SERVICE);
        // A null LocationManager counts as GPS off, so the GPS dialog is shown.
        boolean gpsProviderEnabled = locationManager != null && locationManager.isProviderEnabled("gps");
        if (!gpsProviderEnabled)
        {
            ArrayList<NamePair> permissionList = new ArrayList<NamePair>();
            permissionList.add(new NamePair("GPS is Required", "This Permission is Required to fetch the Device Location for Security and avoid Frauds"));

            if (PermissionDialog.instance == null)
                PermissionDialog.instance = new PermissionDialog(1);
            PermissionDialog.show(activity, permissionList, new PermissionRequestHandler(activity, permissionList, 1));
            return;
        }
        // Apply the config settings, then fetch the remote config and notify on completion
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // The default fetch interval is the setting applied.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        // Self-reference assigned in onCreate, used as the lifecycle owner of the remote-config
        // listener.
        Splash owner = activity.activity;
        PlanCategory completeListener = new PlanCategory(activity, remoteConfig, 10);
        // The completion listener runs on the main thread and is tied to the activity lifecycle; it
        // runs at once if the fetch has already finished.
        remoteConfig.fetchAndActivate().addOnCompleteListener(owner, completeListener);
    }

    public static void navigateAfterDelay(Splash splash)
    {

        // Posts step 1 of SplashRunnable on the calling thread's looper after a fixed 2000 ms.
        new Handler().postDelayed(new SplashRunnable(splash, 1), 2000);

    }

    /**
     * Sets every densityDpi of 485 or more to 520, so 500 and 640 both become 520 while 480 is
     * left alone. Metrics are then refreshed from the default display, and scaledDensity is set to
     * densityDpi times density, so 520 with density 3.0 gives 1560. The changed configuration is
     * then written back into the resources.
     */
    public final void adjustDisplayScale(Configuration config)
    {
        if (config != null)
        {
            String TAG = "TAG";
            Log.d(TAG, "adjustDisplayScale: " + config.densityDpi);
            if (config.densityDpi >= 485)
                config.densityDpi = 520;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            display.getMetrics(metrics);
            metrics.scaledDensity = config.densityDpi * metrics.density;
            getResources().updateConfiguration(config, metrics);
        }
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        adjustDisplayScale(getResources().getConfiguration());
    }

    public Splash activity;
    public int notificationId;
}
