/*
 * Handles a successful Volley string response by logging it, parsing it into a JSONObject, handing
 * that to the ResponseListener and then closing the loading dialog. The mode given at construction
 * selects a switch branch, and 0 and every other value reach the same steps.
 */
package app.net;

import com.android.volley.Response;

import android.util.Log;

import org.json.JSONObject;

import app.imps.payments.LoaderDialogFragment;

import network.ResponseListener;

public final class JsonResponseListener implements Response.Listener {
    public final int mode;
    public final ResponseListener listener;
    public final LoaderDialogFragment dialog;

    public JsonResponseListener(ResponseListener listener, LoaderDialogFragment dialog, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(Object obj) {
        // Both modes handle the response the same way
        switch (this.mode) {
            case 0:
                String str = (String) obj;
                Log.i("response", "" + str);
                try {
                    // Parsing, the handler call and dismiss share one try block, so a body that is
                    // not a JSON object, or a handler that throws, only prints a stack trace and
                    // leaves the dialog showing.
                    JSONObject jObject = new JSONObject(str);
                    listener.handleResponse(jObject);
                    this.dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                String str2 = (String) obj;
                Log.i("response", "" + str2);
                try {
                    JSONObject jObject2 = new JSONObject(str2);
                    listener.handleResponse(jObject2);
                    this.dialog.dismiss();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                return;
        }
    }
}
