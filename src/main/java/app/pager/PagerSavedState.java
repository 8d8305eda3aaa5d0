/*
 * Parcelable saved state that stores a page position and an adapter's parcelable state after the
 * superclass's state.
 */
package app.pager;

import watchers.StateCreator;

import android.os.Parcel;
import android.os.Parcelable;

import state.ParcelableState;

public final class PagerSavedState extends ParcelableState {

	public static final Parcelable.Creator<PagerSavedState> CREATOR = new StateCreator(12);

	public Parcelable adapterState;

	public int position;


	public PagerSavedState(Parcel in, ClassLoader loader) {
		super(in, loader);
		// A null loader falls back to this class's loader so the nested adapter state can still be
		// read.
		if (loader == null) {
			loader = PagerSavedState.class.getClassLoader();
		}
		// Reads position, then adapterState, matching writeToParcel's order; the two must change
		// together.
		position = in.readInt();
		adapterState = in.readParcelable(loader);
	}

	public PagerSavedState(Parcelable superState) {
		super(superState);
	}

	@Override
	public final String toString() {
		return "FragmentPager.SavedState{"
				+ Integer.toHexString(System.identityHashCode(this))
				+ " position=" + position + "}";
	}

	@Override
	public final void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeInt(position);
		out.writeParcelable(adapterState, flags);
	}
}
