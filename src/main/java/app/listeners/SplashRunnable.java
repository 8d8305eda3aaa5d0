/*
 * Runs one of two splash-screen steps, picked by caseIndex. Step 0 marks AppController's singleton
 * as initialized and then calls Splash.checkPermissions. The other step routes the user: with no
 * saved customer name it opens Login, and otherwise MpinLogin with the name and a
 * fingerprint-hardware flag. Both intents carry the splash's notificationId and the same notify
 * string.
 */
package app.listeners;

import android.app.KeyguardManager;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.util.Log;

import app.imps.activities.Login;
import app.imps.activities.MpinLogin;
import app.imps.activities.Splash;
import app.imps.network.volley.AppController;

/**
 * {@link Runnable} for {@link Splash}.
 *
 * <ul>
 *   <li>{@code caseIndex == 0} — sets a flag on {@link AppController} and calls
 *       {@code Splash.checkPermissions}.</li>
 *   <li>any other {@code caseIndex} — reads the customer name from
 *       {@code CustNameSharedPref}; if it is {@code "NA"}, starts {@link Login};
 *       otherwise checks the {@link FingerprintManager} for hardware and starts
 *       {@link MpinLogin} with the customer name and fingerprint flag.</li>
 * </ul>
 */
public final class SplashRunnable implements Runnable {
    public final Splash activity;
    /**
     * 0 selects the initialize-and-check-permissions step; any other value selects the routing
     * step.
     */
    public final int caseIndex;

    public SplashRunnable(Splash splash, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = splash;
    }

    @Override
    public void run() {
        switch (caseIndex) {
            case 0:
                // Set before the call, so it is already true while checkPermissions runs.
                AppController.getInstance().initialized = true;
                Splash.checkPermissions(this.activity);
                return;

            default:
                Splash activity = this.activity;
                // Mode 0 is Context.MODE_PRIVATE, and "NA" is the default when the key is absent;
                // a name stored as exactly "NA" also leads to Login.
                String custName = activity.activity.getSharedPreferences("CustNameSharedPref", 0).getString("custName", "NA");
                if (custName.equals("NA")) {
                    Intent intent = new Intent(activity.activity, Login.class);
                    intent.putExtra("notificationId", activity.notificationId);
                    intent.putExtra("notify", "app.imps.examplebank.customnotification");
                    activity.startActivity(intent);
                    return;
                } else {
                    // Starts false. If either system-service lookup fails or returns null, the
                    // exception is printed and the flag stays false.
                    Boolean fingerprintEnabled = Boolean.FALSE;
                    try {
                        KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService("keyguard");
                        FingerprintManager fingerprintManager = (FingerprintManager) activity.getSystemService("fingerprint");
                        // Only hardware detection sets the flag; whether any fingerprints are
                        // enrolled is not checked here.
                        if (fingerprintManager.isHardwareDetected()) {
                            fingerprintEnabled = Boolean.TRUE;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.i("FINGER_PRINT_ENABLED", "" + fingerprintEnabled);

                    Intent intent2 = new Intent(activity.activity, MpinLogin.class);
                    intent2.putExtra("custName", custName);
                    // Put as a Boolean extra, so the receiver reads it under the key
                    // "FINGER_PRINT_ENABLED" as a boolean.
                    intent2.putExtra("FINGER_PRINT_ENABLED", fingerprintEnabled);
                    intent2.putExtra("notificationId", activity.notificationId);
                    intent2.putExtra("notify", "app.imps.examplebank.customnotification");
                    activity.startActivity(intent2);
                    return;
                }
        }
    }
}
