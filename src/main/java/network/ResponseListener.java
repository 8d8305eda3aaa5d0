package network;

import org.json.JSONObject;

/**
 * Receives the reply of an ApiRequest, or the app's error reply (response_code "-1"), on the main
 * thread.
 */
public interface ResponseListener {
    void handleResponse(JSONObject response);
}
