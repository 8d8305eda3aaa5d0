/*
 * Handles the taps on the MPIN login screen, and the action number given at construction picks the
 * branch. Actions 0 and 5 and the default open ValidateCustomer with a flow name in the ACTIVITY
 * extra. Action 1 goes back, and 3 refreshes device info before opening other services. Action 4
 * clears the stored name and calls goToLogin, and 2 starts a fingerprint scan when biometric login
 * is turned on.
 */
package app.listeners;

import android.app.KeyguardManager;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.util.Log;
import android.view.View;

import app.imps.activities.LoginOtherServices;
import app.imps.activities.MpinLogin;
import app.imps.activities.ValidateCustomer;
import app.payload.DeviceIdUtils;
import y0.FingerprintAuthCallback;

import javax.crypto.Cipher;

public final class MpinLoginClickListener implements View.OnClickListener {
    public final int action;
    public final MpinLogin login;

    public MpinLoginClickListener(MpinLogin mpinLogin, int i) {
        this.action = i;
        this.login = mpinLogin;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.login.startActivity(new Intent(this.login.activity, ValidateCustomer.class).putExtra("ACTIVITY", "ForgotMpin"));
                return;
            case 1:
                this.login.onBackPressed();
                return;
            case 2:
                // With biometric login off, only an error dialog is shown and no scan is tried.
                if (!this.login.biometricEnabled) {
                    this.login.showResponseErrorDialog(this.login.activity, this.login.getString(2131821186));
                    return;
                } else {
                    try {
                        KeyguardManager keyguardManager = (KeyguardManager) this.login.getSystemService("keyguard");
                        FingerprintManager fingerprintManager = (FingerprintManager) this.login.getSystemService("fingerprint");
                        // The scan starts only with fingerprint hardware, at least one enrolled
                        // finger and a secured lock screen. Otherwise nothing is started, but the
                        // dialog below is still shown.
                        if (fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints() && keyguardManager.isKeyguardSecure()) {
                            // The key must be created before initCipher is checked and
                            // before the cipher is wrapped for the scan.
                            this.login.createKey();
                            if (this.login.initCipher()) {
                                Cipher cipher = this.login.cipher;
                                FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);
                                // The callback gets the screen, and the screen keeps the callback
                                // as cancelHandler, so the screen can reach the cancellation
                                // signal set next.
                                FingerprintAuthCallback authCallback = new FingerprintAuthCallback();
                                authCallback.activity = this.login;
                                this.login.cancelHandler = authCallback;
                                authCallback.cancellationSignal = new CancellationSignal();
                                Log.i("signal notnull", "signal");
                                // Flags are 0 and the handler is null, so the callbacks run on the
                                // main thread's looper.
                                fingerprintManager.authenticate(cryptoObject, authCallback.cancellationSignal, 0, authCallback, null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Shown after every attempt with the TouchLogin tag, including when the checks
                    // fail or an exception was printed.
                    this.login.showActionDialog(this.login.activity, this.login.getString(2131821185), this.login.getString(2131821187), "TouchLogin");
                    return;
                }
            case 3:
                // Device info is filled in before leaving, so deviceInfo on this screen is set
                // before LoginOtherServices opens.
                DeviceIdUtils.initialize(this.login.activity);
                this.login.deviceInfo = DeviceIdUtils.getInstance(this.login.activity);
                this.login.startActivity(new Intent(this.login, LoginOtherServices.class));
                return;
            case 4:
                this.login.clearCustName();
                this.login.goToLogin(0);
                return;
            case 5:
                this.login.startActivity(new Intent(this.login.activity, ValidateCustomer.class).putExtra("ACTIVITY", "GenerateMpin"));
                return;
            default:
                this.login.startActivity(new Intent(this.login.activity, ValidateCustomer.class).putExtra("ACTIVITY", "ForgotMpin"));
                return;
        }
    }
}
