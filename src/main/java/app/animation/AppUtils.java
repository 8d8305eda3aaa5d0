package app.animation;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.UUID;

import app.payload.DeviceIdUtils;

/**
 * Static helpers for the recharge and bill-pay requests: the request identifier, the device
 * details and the contact number put into the mobile field.
 */
public class AppUtils {

    /**
     * A new random identifier for each request.
     */
    public static String buildIdentifier() {
        return UUID.randomUUID().toString();
    }

    /**
     * The device details in DeviceIdUtils' text form (device id, app version, OS, channel, device
     * name, OS version).
     */
    public static String buildDeviceInfo(Context context) {
        DeviceIdUtils info = new DeviceIdUtils();
        try {
            info.appVersion = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        info.appChannel = "M";
        info.deviceName = Build.MANUFACTURER + " " + Build.MODEL;
        info.osVersion = Build.VERSION.RELEASE;
        info.deviceId = DeviceIdUtils.getDeviceId(context);
        return info.toString();
    }

    /**
     * A picked contact number as the 10-digit mobile number: spaces, dashes and other non-digits
     * are dropped and only the last 10 digits are kept, so "+91 98765-43210" gives "9876543210".
     */
    public static String normalizePhoneNumber(String number) {
        String digits = number.replaceAll("[^0-9]", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }
}
