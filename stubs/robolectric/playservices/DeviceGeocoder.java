/*
 * Stand-in for the phone's geocoding service (on a phone, Google Play services backs
 * android.location.Geocoder; this project has no such service). A Robolectric shadow, listed in
 * src/test/resources/robolectric.properties; see the README.
 */
package playservices;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Reverse geocoding over the addresses that the device knows (set by the start as device state):
 * those within a kilometre of the point, nearest first.
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {
    private static final float NEAR_METRES = 1000f;
    private static final List<Address> known = new ArrayList<>();

    /** The addresses that the device's geocoding service knows. */
    public static void setAddresses(List<Address> addresses) {
        known.clear();
        known.addAll(addresses);
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> near = new ArrayList<>();
        for (Address address : known) {
            if (distance(address, latitude, longitude) <= NEAR_METRES) {
                near.add(address);
            }
        }
        near.sort(Comparator.comparingDouble(address -> distance(address, latitude, longitude)));
        return near.subList(0, Math.min(maxResults, near.size()));
    }

    private static float distance(Address address, double latitude, double longitude) {
        float[] metres = new float[1];
        Location.distanceBetween(latitude, longitude, address.getLatitude(), address.getLongitude(), metres);
        return metres[0];
    }
}
