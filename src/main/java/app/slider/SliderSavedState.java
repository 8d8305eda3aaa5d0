/*
 * Saved view state for a slider: range ends, the list of values, step size and focus, written
 * after the base saved state. CREATOR is SliderCreator with type 0, which reads the fields back in
 * the same order writeToParcel writes them.
 */
package app.slider;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

public final class SliderSavedState extends View.BaseSavedState {

    /**
     * Type 0 selects the SliderSavedState branch in both creator methods.
     */
    public static final Parcelable.Creator<SliderSavedState> CREATOR = new SliderCreator(0);

    public float valueFrom;

    public float valueTo;

    /**
     * Raw list of values; the creator reads it back with Float's class loader.
     */
    public ArrayList values;

    public float stepSize;

    public boolean hasFocus;

    /**
     * Used when saving; keeps the superclass state of the view.
     */
    public SliderSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeFloat(this.valueFrom);
        parcel.writeFloat(this.valueTo);
        parcel.writeList(this.values);
        parcel.writeFloat(this.stepSize);
        // Focus is written as a one-element boolean array, and the creator takes element 0 back.
        parcel.writeBooleanArray(new boolean[]{this.hasFocus});
    }

    /**
     * Reads only the base state; SliderCreator reads the remaining fields right after this call.
     */
    public SliderSavedState(Parcel parcel) {
        super(parcel);
    }
}
