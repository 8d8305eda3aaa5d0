/*
 * Carries a text input layout's error text, error-enabled flag, hint, helper text and placeholder
 * text through a Parcel for save and restore. writeToParcel writes the parent state and then these
 * five values in a fixed order. The Parcel constructor reads them back in that same order, so the
 * two must always change together.
 */
package watchers;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import savedstate.BaseSavedState;

public final class TextInputSavedState extends BaseSavedState {
    /**
     * Creator that Parcelable uses to rebuild this state from a parcel.
     */
    public static final Parcelable.Creator<TextInputSavedState> CREATOR = new SavedStateCreator(0);
    public CharSequence errorText;
    public boolean isErrorEnabled;
    public CharSequence hintText;
    public CharSequence helperText;
    public CharSequence placeholderText;

    /**
     * Wraps the parent state; the five fields stay null or false until set.
     */
    public TextInputSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    public TextInputSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.errorText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        // The flag is stored as 1 or 0, and any value other than 1 reads back as false.
        this.isErrorEnabled = parcel.readInt() == 1;
        this.hintText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        this.helperText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        this.placeholderText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    /**
     * The error-enabled flag is left out of this text.
     */
    public final String toString() {
        return "TextInputLayout.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " error=" + this.errorText + " hint=" + this.hintText + " helperText=" + this.helperText + " placeholderText=" + this.placeholderText + "}";
    }

    public final void writeToParcel(Parcel parcel, int n) {
        super.writeToParcel(parcel, n);
        // TextUtils.writeToParcel keeps parcelable spans, so styled error, hint, helper and
        // placeholder text survives the round trip.
        TextUtils.writeToParcel(this.errorText, parcel, n);
        parcel.writeInt(this.isErrorEnabled ? 1 : 0);
        TextUtils.writeToParcel(this.hintText, parcel, n);
        TextUtils.writeToParcel(this.helperText, parcel, n);
        TextUtils.writeToParcel(this.placeholderText, parcel, n);
    }

}
