/*
 * Six booleans are set once at construction and written to a Parcel in safe-parcel form;
 * CreatorFactory(18) is the reading side.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import app.api.CreatorFactory;
import app.parcel.AbstractSafeParcelable;
import app.rules.AppHelper;

public final class LocationSettingsStates extends AbstractSafeParcelable {

	public static final Parcelable.Creator<LocationSettingsStates> CREATOR = new CreatorFactory(18);

	public final boolean firstFlag;
	public final boolean secondFlag;
	public final boolean thirdFlag;
	public final boolean fourthFlag;
	public final boolean fifthFlag;
	public final boolean sixthFlag;

	public LocationSettingsStates(
			boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag, boolean fifthFlag, boolean sixthFlag) {
		this.firstFlag = firstFlag;
		this.secondFlag = secondFlag;
		this.thirdFlag = thirdFlag;
		this.fourthFlag = fourthFlag;
		this.fifthFlag = fifthFlag;
		this.sixthFlag = sixthFlag;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		// Each flag is written as a field header with an id from 1 to 6, in declaration order, and
		// length 4, followed by an int of 1 or 0. For example, firstFlag true and secondFlag false
		// give field 1 = 1 and field 2 = 0.
		int start = AppHelper.beginObjectHeader(parcel, 20293);
		AppHelper.writeHeader(parcel, 1, 4);
		boolean bool = this.firstFlag;
		parcel.writeInt(bool ? 1 : 0);
		AppHelper.writeHeader(parcel, 2, 4);
		bool = this.secondFlag;
		parcel.writeInt(bool ? 1 : 0);
		AppHelper.writeHeader(parcel, 3, 4);
		bool = this.thirdFlag;
		parcel.writeInt(bool ? 1 : 0);
		AppHelper.writeHeader(parcel, 4, 4);
		bool = this.fourthFlag;
		parcel.writeInt(bool ? 1 : 0);
		AppHelper.writeHeader(parcel, 5, 4);
		bool = this.fifthFlag;
		parcel.writeInt(bool ? 1 : 0);
		AppHelper.writeHeader(parcel, 6, 4);
		bool = this.sixthFlag;
		parcel.writeInt(bool ? 1 : 0);
		// Closes the block with the position returned by beginObjectHeader, so it must come after
		// all six field writes.
		AppHelper.finishObjectHeader(parcel, start);
	}
}
