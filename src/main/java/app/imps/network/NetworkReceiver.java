/*
 * Checks the active network on each connectivity broadcast and reports the result through the two
 * NetworkListener callbacks.
 */
package app.imps.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import listeners.NetworkListener;

/**
 * Receives the connectivity broadcasts and tells the listener whether the device is online.
 */
public class NetworkReceiver extends BroadcastReceiver {
    public NetworkListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before a listener is set are dropped.
        if (this.listener == null) {
            return;
        }
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A connected network calls onCancel; no network, or one not connected, calls
        // onForeground.
        if (networkInfo != null && networkInfo.isConnected()) {
            this.listener.onCancel();
        } else {
            this.listener.onForeground();
        }
    }
}
