/*
 * Pairs a Status with a LocationSettingsStates and exposes the status through ResultCallback's
 * getStatus. writeToParcel nests both as parcelables under ids 1 and 2, and CreatorFactory(17)
 * reads them back.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import app.api.CreatorFactory;
import app.api.ResultCallback;
import app.parcel.AbstractSafeParcelable;
import app.rules.AppHelper;

public final class LocationSettingsResult extends AbstractSafeParcelable implements ResultCallback {
   public static final Parcelable.Creator<LocationSettingsResult> CREATOR = new CreatorFactory(17);
   public final Status status;
   public final LocationSettingsStates states;

   public LocationSettingsResult(Status status, LocationSettingsStates settings) {
      this.status = status;
      this.states = settings;
   }

   /**
    * Returns the stored status as constructed, with no default when it was given as null.
    */
   @Override
   public final Status getStatus() {
      return this.status;
   }

   @Override
   public final void writeToParcel(Parcel dest, int flags) {
      int varId = AppHelper.beginObjectHeader(dest, 20293);
      // The incoming flags are passed through, so both nested objects are written with the same
      // flags.
      AppHelper.writeParcelable(dest, 1, this.status, flags);
      AppHelper.writeParcelable(dest, 2, this.states, flags);
      AppHelper.finishObjectHeader(dest, varId);
   }
}
