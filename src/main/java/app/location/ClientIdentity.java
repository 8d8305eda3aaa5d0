/*
 * Holds a package name, feature id and attribution tag and writes them to a Parcel in safe-parcel
 * form; CreatorFactory(15) is the reading side.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import app.api.CreatorFactory;
import app.parcel.AbstractSafeParcelable;
import app.rules.AppHelper;

public final class ClientIdentity extends AbstractSafeParcelable {
   public static final Parcelable.Creator<ClientIdentity> CREATOR = new CreatorFactory(15);
   public final String packageName;
   public final String featureId;
   public final String attributionTag;

   public ClientIdentity(String packageName, String featureId, String attributionTag) {
      this.packageName = packageName;
      this.featureId = featureId;
      this.attributionTag = attributionTag;
   }

   @Override
   public final void writeToParcel(Parcel dest, int flags) {
      // Fields go out under ids that don't follow declaration order: featureId as 1,
      // attributionTag as 2 and packageName as 5. A reader has to use the same ids.
      int varId = AppHelper.beginObjectHeader(dest, 20293);
      AppHelper.writeString(dest, 1, this.featureId);
      AppHelper.writeString(dest, 2, this.attributionTag);
      AppHelper.writeString(dest, 5, this.packageName);
      AppHelper.finishObjectHeader(dest, varId);
   }
}
