package network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import org.json.JSONObject;

import java.util.LinkedHashMap;

import app.log.AppUtils;
import app.payload.DeviceIdUtils;
import app.rules.AppHelper;
import models.AppConstants;

/**
 * Runs one ApiRequest through the HTTP helpers of AppHelper and AppUtils (an account QR with no
 * address is made here). The reply reaches the callback on the main thread; no reply, or one that
 * is not JSON, reaches it as the app's error reply: response_code "-1" with a message, and the
 * request's URL as action.
 */
public class NetworkTask extends AsyncTask<Void, Void, String> {
    public final ApiRequest request;
    public ProgressDialog dialog;

    public NetworkTask(ApiRequest request) {
        this.request = request;
    }

    @Override
    protected void onPreExecute() {
        if (request.showProgress && request.context instanceof Activity) {
            dialog = new ProgressDialog(request.context);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            DeviceIdUtils device = DeviceIdUtils.getInstance(request.context);
            LinkedHashMap params = new LinkedHashMap(request.params);
            switch (request.method) {
                case "get":
                    return AppHelper.httpGet(request.url, params, device);
                case "post":
                    return AppHelper.httpPost(request.url, params, device);
                case "post_body_as_json_for_qr":
                    if (request.url.isEmpty()) {
                        // With no address the QR is the app's own: the code of the params' "obj",
                        // shown by the caller's "ProcessImage" branch.
                        AppConstants.qrCodeBitmap = new BarcodeEncoder().encodeBitmap(String.valueOf(params.get("obj")),
                                BarcodeFormat.QR_CODE, 400, 400);
                        return new JSONObject().put("action", "ProcessImage").put("response_code", "1").toString();
                    }
                    return AppHelper.postJson(request.url, request.token, params);
                case "uploadImage":
                    return AppHelper.uploadFile(request.body, params, device);
                case "filedownload":
                    return AppUtils.downloadFile(request.context, request.url);
                default:
                    return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("response", "" + result);
        JSONObject reply;
        try {
            reply = new JSONObject(result);
        } catch (Exception e) {
            reply = new JSONObject();
            try {
                reply.put("response_code", "-1");
                reply.put("response_message", "Network Error please check your network connection and try again later.");
                reply.put("action", request.url);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        request.callback.handleResponse(reply);
    }
}
