package app.listeners;

import android.location.Location;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Takes the last known location that a transfer screen asks for before it requests updates (kind 7
 * QuickTransfer, kind 8 TransferIMPS and TransferNeft). The screen's fields are filled by
 * LocationUpdateHandler, so here the location is only logged; it may be null.
 */
public final class LastLocationListener implements OnSuccessListener<Location> {
    public final int kind;

    public LastLocationListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Location location) {
        Log.i("location", kind + ": " + location);
    }
}
