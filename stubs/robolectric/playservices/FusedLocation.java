/*
 * Stand-in for the Google Play services app that a phone has and this project does not: its fused
 * location provider, which passes on the fixes of the device's LocationManager. Not the app's code
 * and not a defect; see the README.
 */
package playservices;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The fused location client, with the calls that the app makes: getLastLocation(),
 * requestLocationUpdates(request, callback, looper) and removeLocationUpdates(callback). Any other
 * call of the interface throws.
 */
final class FusedLocation implements InvocationHandler {
    private final Context context;
    private final Map<LocationCallback, LocationListener> updates = new HashMap<>();

    private FusedLocation(Context context) {
        this.context = context;
    }

    static FusedLocationProviderClient client(Context context) {
        return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[]{FusedLocationProviderClient.class}, new FusedLocation(context));
    }

    /** The newest fix that an enabled provider of the device holds, or null. */
    static Location fix(Context context) {
        LocationManager manager = context.getSystemService(LocationManager.class);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                newest = fix;
            }
        }
        return newest;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        switch (method.getName() + (args == null ? 0 : args.length)) {
            case "getLastLocation0":
                return Tasks.forResult(fix(context));
            case "requestLocationUpdates3":
                if (args[1] instanceof LocationCallback) {
                    requestUpdates((LocationRequest) args[0], (LocationCallback) args[1], (Looper) args[2]);
                    return Tasks.forResult(null);
                }
                break;
            case "removeLocationUpdates1":
                if (args[0] instanceof LocationCallback) {
                    LocationListener listener = updates.remove(args[0]);
                    if (listener != null) {
                        context.getSystemService(LocationManager.class).removeUpdates(listener);
                    }
                    return Tasks.forResult(null);
                }
                break;
            default:
                break;
        }
        throw new UnsupportedOperationException(method.toString());
    }

    /** Passes the device's fixes to the callback: the one it holds now, then each new one. */
    private void requestUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        LocationListener listener = fix -> callback.onLocationResult(LocationResult.create(Collections.singletonList(fix)));
        LocationManager manager = context.getSystemService(LocationManager.class);
        for (String provider : manager.getProviders(true)) {
            manager.requestLocationUpdates(provider, request.getIntervalMillis(), 0f, listener, looper);
        }
        updates.put(callback, listener);
        Location now = fix(context);
        if (now != null) {
            new Handler(looper).post(() -> {
                if (updates.get(callback) == listener) {
                    listener.onLocationChanged(now);
                }
            });
        }
    }
}
