package android.support.v4.media.session;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * One of the root checks of AppUtils.isDeviceRooted: looks for an installed root-management app.
 */
public final class MediaSessionHelper {

    public static boolean checkRoot(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String[] packages = new String[]{"com.noshufou.android.su", "com.noshufou.android.su.elite", "eu.chainfire.supersu", "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.yellowes.su", "com.topjohnwu.magisk"};
        for (String packageName : packages) {
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed.
                packageManager.getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return false;
    }
}
