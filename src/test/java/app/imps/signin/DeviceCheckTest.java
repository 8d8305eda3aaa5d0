package app.imps.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.Login;
import app.imps.activities.MpinLogin;
import app.log.AppUtils;
import rootcheck.RootIndicator;

/**
 * The device-safety checks at the login screens and the blocked-apps warning. The checks are
 * the app's own and run as they are: a host that runs the tests as root is itself flagged.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceCheckTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Phone.ready();
    }

    /** Installs a package; with an activity name, the package carries that activity. */
    private void install(String packageName, String activity) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        if (activity != null) {
            ActivityInfo screen = new ActivityInfo();
            screen.name = activity;
            screen.packageName = packageName;
            info.activities = new ActivityInfo[]{screen};
        }
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** How many dialogs on show carry the message. */
    private static int dialogsSaying(String message) {
        Phone.idle();
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && text != null && message.equals(text.getText().toString())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void flaggedDeviceIsStoppedAndBlockedAppsAreNamed() throws Exception {
        // A settings app with the Superuser screen marks the device as rooted.
        install("com.android.settings", "com.android.settings.cyanogenmod.Superuser");
        Login[] login = new Login[1];
        String url = Phone.sent(() -> login[0] = Phone.open(Login.class, null));
        assertEquals(1, dialogsSaying(app.getString(R.string.device_rooted)));
        // The check stops the login screen before it asks for the blocked apps.
        assertEquals(null, url);

        MpinLogin mpin = Phone.open(MpinLogin.class, null);
        assertEquals(2, dialogsSaying(app.getString(R.string.device_rooted)));

        // One listed app is installed, the other is not: one warning.
        install("com.example.cloner", null);
        login[0].handleResponse(Phone.reply("getApplicationBlockagePackages", "1", "Success")
                .put("results", new JSONArray().put("com.example.cloner").put("com.example.absent").toString()));
        assertEquals(1, dialogsSaying(app.getString(R.string.blocked_app_installed)));
    }

    @Test
    public void rootIndicatorsLookForSuperuserScreensAndApps() {
        assertFalse(AppUtils.checkRootIndicators(app, RootIndicator.CYANOGEN_SETTINGS));
        install("com.android.settings", "com.android.settings.Settings");
        assertFalse(AppUtils.checkRootIndicators(app, RootIndicator.CYANOGEN_SETTINGS));
        install("com.android.settings", "com.android.settings.cyanogenmod.Superuser");
        assertTrue(AppUtils.checkRootIndicators(app, RootIndicator.CYANOGEN_SETTINGS));
        assertTrue(AppUtils.isDeviceRooted(app));
    }
}
