/*
 * Checks how the app reacts to connectivity broadcasts. With no active network, an open Login
 * screen starts NoInternet, and once a connected Wi-Fi network is reported again, the NoInternet
 * screen finishes itself. The connection helper changes the shadow ConnectivityManager's active
 * network, then broadcasts the change and idles so the receivers run before the asserts.
 */
package app.imps.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.imps.Phone;
import app.imps.activities.Login;
import app.imps.activities.NoInternet;

/** The no-internet screen comes up when the connection goes and leaves when it is back. */
@RunWith(RobolectricTestRunner.class)
public class NoInternetTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Taken in setUp from the application's connectivity service, so every test changes the same
     * shadow.
     */
    private ShadowConnectivityManager connectivity;

    @Before
    public void setUp() throws Exception {
        Phone.ready();
        connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    private void connection(boolean up) {
        // A null active network stands for the connection being down; up reports a connected Wi-Fi
        // network.
        connectivity.setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idled so the broadcast is handled before the caller asserts on its effect.
        Phone.idle();
    }

    @Test
    public void lostConnectionOpensNoInternetUntilItIsBack() {
        Login login = Phone.open(Login.class, null);
        connection(false);
        assertEquals(NoInternet.class.getName(), Phone.screen(Phone.next(login)));

        // The started screen is opened by hand so its reaction to the returning connection can be
        // checked.
        NoInternet screen = Phone.open(NoInternet.class, null);
        connection(true);
        assertTrue(screen.isFinishing());
    }
}
