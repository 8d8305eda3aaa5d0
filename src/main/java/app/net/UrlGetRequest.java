/*
 * Builds an authenticated Volley GET request whose parameters travel in the URL query string
 * instead of a body. Volley reads headers, retry policy and URL from it while sending. getUrl
 * rebuilds the full address from the stored base URL and parameter map on each call, and the
 * outcome goes to the JsonResponseListener or RequestErrorListener given at construction.
 */
package app.net;

import com.android.volley.toolbox.StringRequest;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.imps.listeners.ResponseHandler;

import models.AppConstants;
import app.payload.DeviceIdUtils;

import com.android.volley.RetryPolicy;

public final class UrlGetRequest extends StringRequest {
    public final ResponseHandler helper;
    public final HashMap params;
    public final String baseUrl;
    public final DeviceIdUtils config;

    public UrlGetRequest(ResponseHandler helper, String url, JsonResponseListener listener, RequestErrorListener errorListener, HashMap hashMap, String str, DeviceIdUtils config) {
        // Method code 0 is Volley's GET. The url passed up here is not the address that gets sent,
        // because getUrl below builds that address from baseUrl.
        super(0, url, listener, errorListener);
        this.helper = helper;
        this.params = hashMap;
        this.baseUrl = str;
        this.config = config;
    }

    @Override
    public final Map getHeaders() {
        // A null token becomes an empty Authorization value.
        String str = AppConstants.token != null ? AppConstants.token : "";
        HashMap hashMap = new HashMap();
        hashMap.put("Authorization", str);
        hashMap.put("X-channel", this.config.appChannel);
        hashMap.put("X-dev", this.config.deviceId);
        hashMap.put("X-Mobile-Version", this.config.appVersion);
        hashMap.put("X-Mobile-Platform", "android");
        hashMap.put("Content-Type", "application/x-www-form-urlencoded");
        return hashMap;
    }

    @Override
    public final Map getParams() {
        // Always empty because the parameters are already encoded into the URL by getUrl.
        return new HashMap();
    }

    @Override
    public final RetryPolicy getRetryPolicy() {
        return (RetryPolicy) this.helper.target;
    }

    @Override
    public final String getUrl() {
        HashMap hashMap = new HashMap();
        Set<String> keySet = this.params.keySet();
        for (String str : keySet) {
            // Each value is turned into text, so an Integer 7 becomes "7" and a null value becomes
            // "null".
            hashMap.put(str, String.valueOf(this.params.get(str)));
        }
        // Append the parameters to the base URL as an encoded query string
        StringBuilder sb = new StringBuilder(this.baseUrl);
        int i = 1;
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            try {
                String encode = URLEncoder.encode((String) entry.getKey(), "UTF-8");
                String encode2 = URLEncoder.encode((String) entry.getValue(), "UTF-8");
                if (i == 1) {
                    sb.append("?" + encode + "=" + encode2);
                } else {
                    sb.append("&" + encode + "=" + encode2);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            i++;
        }
        String sb2 = sb.toString();
        Log.i("url", "" + sb2);
        return sb2;
    }
}
