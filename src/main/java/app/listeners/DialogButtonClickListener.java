/*
 * Handles the two buttons of the confirmation dialog that FingerAuthClickListener shows on the
 * FingerAuthentication screen. Both buttons dismiss the dialog first; the retry button then calls
 * fetchBiometricStatus, while the OK button reads the screen's lastMessage, set by
 * FingerAuthCheckChangeListener, to choose a request. "register" sends a GET to the endpoint from
 * the resource api_fetch_finger_enabled_status; any other value posts customer ID, AES-encrypted
 * device ID and channel to the api_finger_device_registration endpoint. Both requests carry
 * AppConstants.token and pass the screen as the last argument.
 */
package app.listeners;

import android.view.View;

import app.imps.ActivityProcess;
import app.imps.R;
import app.imps.activities.FingerAuthentication;
import models.AppConstants;
import app.payload.DeviceIdUtils;
import network.ApiRequest;

import app.imps.security.CryptoHelper;

import java.util.LinkedHashMap;

/**
 * Click listener for dialog buttons in FingerAuthentication.
 */
public final class DialogButtonClickListener implements View.OnClickListener {

    /**
     * Attached to the dialog's dismiss button by FingerAuthClickListener.
     */
    static final int ACTION_RETRY = 0;
    /**
     * Attached to the OK button; any value other than ACTION_RETRY behaves the same way.
     */
    static final int ACTION_OK = 1;

    public final FingerAuthentication authentication;
    /**
     * The dialog these buttons belong to, dismissed before any other work in both branches.
     */
    public final androidx.appcompat.app.AlertDialog dialog;
    public final int action;

    public DialogButtonClickListener(FingerAuthentication authentication, androidx.appcompat.app.AlertDialog dialog, int action) {
        this.action = action;
        this.authentication = authentication;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        FingerAuthentication authentication = this.authentication;
        androidx.appcompat.app.AlertDialog alertDialog = this.dialog;
        if (action == ACTION_RETRY) {
            alertDialog.dismiss();
            authentication.fetchBiometricStatus();
        } else {
            alertDialog.dismiss();
            // lastMessage is "register" only after the enable box was checked; "unregister" or any
            // other string takes the registration post below.
            if (authentication.lastMessage.equalsIgnoreCase("register")) {
                String url = "";
                // Left empty for the GET; only URL and token describe this request.
                LinkedHashMap hashMapobj = new LinkedHashMap<>();
                try {
                    url = ActivityProcess.b("A496DB28AA05B3DE82B746C8BA14B2722D074B47F71A97D5965C76218A09DB5EEB3603CA25405EB7B99168A9EAB9C4AE").concat(ActivityProcess.b(authentication.getString(R.string.api_fetch_finger_enabled_status)));
                } catch (Exception e) {
                }
                ApiRequest apiRequest = new ApiRequest(authentication.activity, url, "get", hashMapobj, AppConstants.token, authentication);
                apiRequest.execute();
            } else {
                CryptoHelper aes = null;
                String url = "";
                LinkedHashMap hashMapobj = new LinkedHashMap<>();
                try {
                    // Key and IV both come from string resources through ActivityProcess.b; only
                    // the device ID is encrypted, while customer ID and channel go as plain
                    // values.
                    aes = new CryptoHelper(ActivityProcess.b(authentication.getResources().getString(R.string.security_aes_key)), ActivityProcess.b(authentication.getResources().getString(R.string.security_iv)));
                    DeviceIdUtils deviceId = DeviceIdUtils.getInstance(authentication.activity);
                    hashMapobj.put(ActivityProcess.b(authentication.getResources().getString(R.string.params_customer_name)), AppConstants.customerId);
                    // These two keys are literal strings, unlike the resource-derived customer key
                    // above.
                    hashMapobj.put("deviceId", aes.encrypt(deviceId.deviceId));
                    hashMapobj.put("channel", deviceId.appChannel);
                    url = ActivityProcess.b("A496DB28AA05B3DE82B746C8BA14B2722D074B47F71A97D5965C76218A09DB5EEB3603CA25405EB7B99168A9EAB9C4AE").concat(ActivityProcess.b(authentication.getString(R.string.api_finger_device_registration)));
                } catch (Exception e) {
                }
                ApiRequest apiRequest = new ApiRequest(authentication.activity, url, "post", hashMapobj, AppConstants.token, authentication);
                apiRequest.execute();
            }
        }
    }
}
