/*
 * Gathers device and app details (device id, version code, channel, device name, OS version) and
 * keeps them as one JSON string in private SharedPreferences. initialize builds and stores the
 * record, and getInstance rebuilds it with Gson from the same file and key, so initialize must run
 * first. getDeviceId supplies the id for that record and returns an empty string when the
 * phone-state permission is not granted.
 */
package app.payload;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

public final class DeviceIdUtils {

    /**
     * The Android ID, else the telephony id, else an empty string; see getDeviceId.
     */
    public String deviceId;

    /**
     * The package version code as text; "1" when the package lookup fails.
     */
    public String appVersion;

    /**
     * initialize always sets this to "M".
     */
    public String appChannel;

    public String deviceName;

    public String osVersion;

    /**
     * Returns "" at once, without reading any id, when READ_PHONE_STATE is not granted. Otherwise
     * it reads the secure ANDROID_ID, applies the fallback below, logs the result and returns it.
     */
    public static String getDeviceId(Context context) {
        String imei1 = "";
        TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int permissionCheck;
        try {
            permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                return "";
            } else {
                imei1 = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }

        } catch (Exception e) {
            // After any exception in the first attempt, the permission check and the ANDROID_ID
            // read run once more. An exception at this point is not caught and reaches the caller.
            e.printStackTrace();
            permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                return "";
            } else {
                imei1 = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }
        try {
            // Falls back to the telephony device ID when no Android ID is available.
            TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            tManager.getDeviceId();
            if (imei1.equalsIgnoreCase("")) {
                imei1 = tManager.getDeviceId();
            }

        } catch (Exception ex) {
            // A failure in the fallback is only logged. Whatever imei1 holds at that moment is
            // returned.
            Log.d("Error Occured", ex.getMessage());
        }
        Log.i("imei1", "" + imei1);
        return imei1;
    }

    /**
     * Upper-cases only the first character: "acme" becomes "Acme", "Acme" is returned unchanged,
     * and null or "" gives "".
     */
    public static String capitalize(String string) {
        if (string != null && string.length() != 0) {
            char first = string.charAt(0);
            if (Character.isUpperCase(first)) return string;
            else return Character.toUpperCase(first) + string.substring(1);
        } else return "";
    }

    /**
     * Reads what initialize stored, so the file name and key must match it.
     */
    public static DeviceIdUtils getInstance(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("SetUtilities", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // Before initialize has run, the default "" is read, and Gson returns null for empty
        // input, so callers then get null.
        String json = preferences.getString("obj", "");
        return (DeviceIdUtils) gson.fromJson(json, DeviceIdUtils.class);
    }

    /**
     * Builds a fresh record and overwrites the stored one. apply updates the in-memory preferences
     * at once and writes to disk later.
     */
    public static void initialize(Context context) {
        DeviceIdUtils deviceUtils = new DeviceIdUtils();

        // This default is kept if the package lookup throws, so appVersion becomes "1".
        int versionCode = 1;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        deviceUtils.appVersion = String.valueOf(versionCode);
        deviceUtils.appChannel = "M";
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The brand is not repeated. Manufacturer "acme" with model "acme X1" gives "Acme X1", and
        // model "X1" gives "Acme X1". startsWith is case-sensitive, so model "Acme X1" with
        // manufacturer "acme" gives "Acme Acme X1".
        deviceUtils.deviceName = model.startsWith(manufacturer) ? capitalize(model) : capitalize(manufacturer) + " " + model;
        deviceUtils.osVersion = Build.VERSION.RELEASE;
        // Can be "" when the phone-state permission is missing; that empty id is stored as it is.
        deviceUtils.deviceId = DeviceIdUtils.getDeviceId(context);

        SharedPreferences preferences = context.getSharedPreferences("SetUtilities", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        SharedPreferences.Editor editor = preferences.edit();
        // The whole object is stored as one JSON string under "obj" in "SetUtilities", which is
        // where getInstance reads it.
        editor.putString("obj", gson.toJson(deviceUtils));
        editor.apply();
    }

    @Override
    public final String toString() {
        // appOs is a fixed "android" and is not a field; appChannel is printed under the label
        // channel.
        return "AndroidUtilities{" +
                "deviceId='" + deviceId + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", appOs='" + "android" + '\'' +
                ", channel='" + appChannel + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", osVersion='" + osVersion + '\'' +
                '}';
    }
}
