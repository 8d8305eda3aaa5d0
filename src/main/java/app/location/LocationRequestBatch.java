/*
 * Carries a list of requests, two flags and a client identity into a Parcel as numbered
 * safe-parcel fields; CreatorFactory(16) reads it back.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;

import app.api.CreatorFactory;
import app.parcel.AbstractSafeParcelable;
import app.rules.AppHelper;

public final class LocationRequestBatch extends AbstractSafeParcelable {

   public static final Parcelable.Creator<LocationRequestBatch> CREATOR = new CreatorFactory(16);

   /**
    * Stored as given, without a copy, so later changes by the caller show up in what is written.
    */
   public final ArrayList requests;


   public final boolean primaryFlag;


   public final boolean secondaryFlag;

   public final ClientIdentity clientIdentity;

   public LocationRequestBatch(ArrayList requests, boolean primaryFlag, boolean secondaryFlag, ClientIdentity clientIdentity) {
      this.requests = requests;
      this.primaryFlag = primaryFlag;
      this.secondaryFlag = secondaryFlag;
      this.clientIdentity = clientIdentity;
   }


   @Override
   public final void writeToParcel(Parcel dest, int flags) {
      int start = AppHelper.beginObjectHeader(dest, 20293);
      // The unmodifiable wrapper covers only this write; the stored list itself stays mutable.
      AppHelper.writeList(dest, 1, Collections.unmodifiableList(this.requests));
      // Each boolean gets a header with size 4 and is then written as an int, 1 for true and 0 for
      // false. Ids 2 and 3 are the flags and id 5 is the identity, with no id 4.
      AppHelper.writeHeader(dest, 2, 4);
      boolean flag = this.primaryFlag;
      dest.writeInt(flag ? 1 : 0);
      AppHelper.writeHeader(dest, 3, 4);
      flag = this.secondaryFlag;
      dest.writeInt(flag ? 1 : 0);
      AppHelper.writeParcelable(dest, 5, this.clientIdentity, flags);
      AppHelper.finishObjectHeader(dest, start);
   }
}
