package environment;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;

/**
 * Tells whether the app runs on an emulator rather than on a device: by the build's names, the
 * emulator's own files, and the network operator name that an emulator reports.
 */
public final class EnvironmentChecker {
    private EnvironmentChecker() {
    }

    public static boolean isUnsafe(Context context) {
        if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Build.PRODUCT.contains("sdk_gphone") || "google_sdk".equals(Build.PRODUCT)
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.HARDWARE.contains("vbox86")) {
            return true;
        }
        for (String path : new String[]{"/dev/socket/qemud", "/dev/qemu_pipe", "/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace", "/system/bin/qemu-props"}) {
            if (new File(path).exists()) {
                return true;
            }
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null && "android".equalsIgnoreCase(telephonyManager.getNetworkOperatorName());
    }
}
