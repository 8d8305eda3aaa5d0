/*
 * Holds the user on a screen until a NetworkReceiver, registered for connectivity-change
 * broadcasts with this activity as its listener, calls onCancel. onCancel logs the network as
 * available and finishes the activity. The receiver is unregistered in onDestroy, and Back is
 * ignored, so leaving the screen depends on that callback.
 */
package app.imps.activities;

import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import app.imps.network.NetworkReceiver;

import androidx.appcompat.app.AppCompatActivity;

import listeners.NetworkListener;

public class NoInternet extends AppCompatActivity implements NetworkListener {
    public NetworkReceiver networkReceiver;

    @Override
    public final void onForeground() {
    }

    @Override
    public final void onCancel() {
        Log.i("Network", "Available");
        finish();
    }

    /**
     * Left empty so that Back cannot dismiss this screen.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131493069);
        NetworkReceiver receiver = new NetworkReceiver();
        this.networkReceiver = receiver;
        receiver.listener = this;
        // The receiver must be linked to this listener before registration so that it can notify
        // this activity.
        registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        TextView networkSettings = (TextView) findViewById(2131297019);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.i("NetworkListener", "Destroyed");
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(this.networkReceiver);
    }
}
