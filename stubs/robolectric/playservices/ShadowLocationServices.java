/*
 * Stand-in for the Google Play services app that a phone has and this project does not:
 * LocationServices hands out the fused location client of this folder. A Robolectric shadow,
 * listed in src/test/resources/robolectric.properties; see the README.
 */
package playservices;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LocationServices.class)
public class ShadowLocationServices {

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return FusedLocation.client(activity);
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return FusedLocation.client(context);
    }
}
