/*
 * Builds an authenticated Volley POST request whose body is the caller's parameter map sent as
 * form fields. Volley asks it for headers, body parameters and retry policy while sending. The
 * headers combine the shared AppConstants.token with device details from the DeviceIdUtils passed
 * in, and the outcome goes to the JsonResponseListener or RequestErrorListener given at
 * construction.
 */
package app.net;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.imps.listeners.ResponseHandler;

import models.AppConstants;
import app.payload.DeviceIdUtils;

import com.android.volley.RetryPolicy;

public final class AuthPostRequest extends StringRequest {
    public final ResponseHandler helper;
    public final HashMap params;
    public final DeviceIdUtils config;

    public AuthPostRequest(ResponseHandler helper, String url, JsonResponseListener listener, RequestErrorListener errorListener, HashMap hashMap, DeviceIdUtils config) {
        // Method code 1 is Volley's POST, so the map from getParams below becomes the request
        // body.
        super(1, url, listener, errorListener);
        this.helper = helper;
        this.params = hashMap;
        this.config = config;
    }

    @Override
    public final Map getHeaders() {
        // A null token is sent as an empty Authorization value rather than leaving the header out.
        String str = AppConstants.token != null ? AppConstants.token : "";
        HashMap hashMap = new HashMap();
        hashMap.put("Authorization", str);
        hashMap.put("X-channel", this.config.appChannel);
        hashMap.put("X-dev", this.config.deviceId);
        hashMap.put("X-Mobile-Version", this.config.appVersion);
        hashMap.put("X-Mobile-Platform", "android");
        hashMap.put("X-Mobile-Device-Name", this.config.deviceName);
        hashMap.put("X-Mobile-Version-Name", this.config.osVersion);
        hashMap.put("Content-Type", "application/x-www-form-urlencoded");
        return hashMap;
    }

    @Override
    public final Map getParams() {
        HashMap hashMap = new HashMap();
        Set<String> keySet = this.params.keySet();
        for (String str : keySet) {
            // Values may be of any type, and String.valueOf turns each into text: an Integer 5
            // becomes "5" and a null value becomes "null".
            hashMap.put(str, String.valueOf(this.params.get(str)));
        }
        return hashMap;
    }

    @Override
    public final RetryPolicy getRetryPolicy() {
        // The helper's target must already be a RetryPolicy, or this cast throws
        // ClassCastException when Volley asks for the policy.
        return (RetryPolicy) this.helper.target;
    }
}
