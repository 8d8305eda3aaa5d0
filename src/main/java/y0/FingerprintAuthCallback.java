package y0;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import app.imps.ActivityProcess;
import app.imps.activities.MpinLogin;
import app.payload.DeviceIdUtils;

import base.BaseActivity;

import java.util.LinkedHashMap;

import network.ApiRequest;

/**
 * Callback of the fingerprint scan on the MPIN login screen. A recognised print logs the device's
 * customer in the way the MPIN does, with the device standing for the MPIN; any other outcome is
 * shown to the user. cancel stops a scan that is still running.
 */
public final class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {
    public MpinLogin activity;
    public CancellationSignal cancellationSignal;

    public final void cancel() {
        if (this.cancellationSignal != null) {
            this.cancellationSignal.cancel();
        }
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        BaseActivity.showSnackbar(this.activity.coordinatorLayout, "" + errString);
    }

    @Override
    public final void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        BaseActivity.showSnackbar(this.activity.coordinatorLayout, "" + helpString);
    }

    @Override
    public final void onAuthenticationFailed() {
        BaseActivity.showSnackbar(this.activity.coordinatorLayout, "Fingerprint not recognised, try again");
    }

    @Override
    public final void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        MpinLogin login = this.activity;
        try {
            DeviceIdUtils.initialize(login.activity);
            login.deviceInfo = DeviceIdUtils.getInstance(login.activity);
            LinkedHashMap dataMap = new LinkedHashMap<>();
            dataMap.put(ActivityProcess.decode(login.getString(2131820632)), login.cryptoHelper.encrypt(login.deviceInfo.deviceId));
            dataMap.put(ActivityProcess.decode(login.getResources().getString(2131820619)), login.deviceInfo.deviceName);
            new ApiRequest(login.activity, ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(login.getString(2131821183))), "post", dataMap, "", login).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
