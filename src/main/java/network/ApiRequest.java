package network;

import android.content.Context;

import java.util.Map;

/**
 * The app's request helper. execute() sends the request in a NetworkTask and hands the reply to
 * the callback's handleResponse. The method word picks the transport: "get", "post",
 * "post_body_as_json_for_qr", "uploadImage" (body is the upload description JSON) and
 * "filedownload".
 */
public class ApiRequest {
    public Context context;
    public String url;
    public String method;
    public Map params;
    public String token;
    public String body;
    public ResponseListener callback;
    public boolean showProgress = true;
    public NetworkTask tmpPoints;
    public Object outline;

    public ApiRequest(int i) {
    }

    public ApiRequest(Context context, String url, String method, Map params, String token, ResponseListener callback) {
        this.context = context;
        this.url = url;
        this.method = method;
        this.params = params;
        this.token = token;
        this.callback = callback;
    }

    public ApiRequest(Context context, String url, String method, Map params, String token, String body, ResponseListener callback) {
        this(context, url, method, params, token, callback);
        this.body = body;
    }

    public void execute() {
        this.tmpPoints = new NetworkTask(this);
        this.tmpPoints.execute();
    }
}
