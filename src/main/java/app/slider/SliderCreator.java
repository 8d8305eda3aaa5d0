/*
 * One Parcelable.Creator serves six parcelable types, chosen by the type passed to the
 * constructor. Type 0 restores SliderSavedState, types 1 to 4 build y1.c_2, y1.d_2, z1.b_2 and
 * z1.d_2, and any other type builds q_2. Each case from 1 on gets an end position from a.F, then
 * reads one header per field and dispatches on its low 16 bits until that end, and calls a.r with
 * the end afterwards. newArray repeats the same mapping, so both methods must change together.
 */
package app.slider;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.clearcut.B0_2;

import java.util.ArrayList;

import app.ui2.q_2;

public final class SliderCreator implements Parcelable.Creator {

    /**
     * Fixed at construction; selects the class that both createFromParcel and newArray produce.
     */
    public final int type;

    public SliderCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            // Reads in exactly the order SliderSavedState.writeToParcel writes: valueFrom,
            // valueTo, the values list, stepSize, then a one-element boolean array. Changing
            // either side alone misaligns every later read.
            case 0: {
                // The constructor first reads the base saved state, so the reads below start right
                // after it.
                SliderSavedState sliderSavedState = new SliderSavedState(parcel);
                sliderSavedState.valueFrom = parcel.readFloat();
                sliderSavedState.valueTo = parcel.readFloat();
                // A new list is created first because readList adds into an existing list.
                sliderSavedState.values = new ArrayList();
                parcel.readList(sliderSavedState.values, Float.class.getClassLoader());
                sliderSavedState.stepSize = parcel.readFloat();
                // Focus was written as a one-element array, so element 0 is taken.
                sliderSavedState.hasFocus = parcel.createBooleanArray()[0];
                return sliderSavedState;
            }
            case 1: {
                // Reads fields by id up to the end of the object.
                int end = android.support.v4.media.session.a.F(parcel);
                // Fields missing from the parcel keep these defaults: false and 0.
                long thirdValue = 0;
                boolean flag = false;
                long secondValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The cast keeps the low 16 bits as the field id; for example, a header of
                    // 0x00080002 gives id 2.
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        flag = android.support.v4.media.session.a.y(parcel, header);
                    } else if (fieldId == 2) {
                        secondValue = android.support.v4.media.session.a.B(parcel, header);
                    } else if (fieldId != 3) {
                        // Ids other than 1, 2 and 3 are passed to a.D.
                        android.support.v4.media.session.a.D(parcel, header);
                    } else {
                        thirdValue = android.support.v4.media.session.a.B(parcel, header);
                    }
                }
                android.support.v4.media.session.a.r(parcel, end);
                // The constructor takes the flag, then field 3, then field 2, so field 3's value
                // comes before field 2's.
                return new y1.c_2(flag, thirdValue, secondValue);
            }
            case 2: {
                int end = android.support.v4.media.session.a.F(parcel);
                B0_2 nested = null;
                byte[] bytes = null;
                int[] ints = null;
                String[] strings = null;
                int[] moreInts = null;
                byte[][] byteArrays = null;
                X1.a[] items = null;
                // Field 8 defaults to true when absent; every other field stays null.
                boolean flag = true;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            nested = (B0_2) android.support.v4.media.session.a.l(parcel, header, B0_2.CREATOR);
                            break;
                        case 3:
                            // For the byte array and the string array, a.C gives a length. When it
                            // is nonzero, the array is read and the position is then set to the
                            // start plus that length, so the next header is read from the right
                            // place. A length of 0 leaves the field null and reads nothing.
                            int size = android.support.v4.media.session.a.C(parcel, header);
                            int position = parcel.dataPosition();
                            if (size != 0) {
                                byte[] createByteArray = parcel.createByteArray();
                                parcel.setDataPosition(position + size);
                                bytes = createByteArray;
                                break;
                            } else {
                                bytes = null;
                                break;
                            }
                        case 4:
                            ints = android.support.v4.media.session.a.k(parcel, header);
                            break;
                        case 5:
                            int arraySize = android.support.v4.media.session.a.C(parcel, header);
                            int arrayPosition = parcel.dataPosition();
                            if (arraySize != 0) {
                                String[] createStringArray = parcel.createStringArray();
                                parcel.setDataPosition(arrayPosition + arraySize);
                                strings = createStringArray;
                                break;
                            } else {
                                strings = null;
                                break;
                            }
                        case 6:
                            moreInts = android.support.v4.media.session.a.k(parcel, header);
                            break;
                        case 7:
                            byteArrays = android.support.v4.media.session.a.j(parcel, header);
                            break;
                        case 8:
                            flag = android.support.v4.media.session.a.y(parcel, header);
                            break;
                        case 9:
                            items = (X1.a[]) android.support.v4.media.session.a.n(parcel, header, X1.a.CREATOR);
                            break;
                        default:
                            // Ids outside 2 to 9 are passed to a.D.
                            android.support.v4.media.session.a.D(parcel, header);
                            break;
                    }
                }
                android.support.v4.media.session.a.r(parcel, end);
                // Arguments follow field-id order, 2 through 9.
                return new y1.d_2(nested, bytes, ints, strings, moreInts, byteArrays, flag, items);
            }
            case 3: {
                // Field 1 and field 2 are ints, field 3 is a PendingIntent and field 4 is a
                // string. Absent ints stay 0 and absent objects stay null.
                int end = android.support.v4.media.session.a.F(parcel);
                PendingIntent pendingIntent = null;
                String text = null;
                int firstInt = 0;
                int secondInt = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        firstInt = android.support.v4.media.session.a.A(parcel, header);
                    } else if (fieldId == 2) {
                        secondInt = android.support.v4.media.session.a.A(parcel, header);
                    } else if (fieldId == 3) {
                        pendingIntent = (PendingIntent) android.support.v4.media.session.a.l(parcel, header, PendingIntent.CREATOR);
                    } else if (fieldId != 4) {
                        android.support.v4.media.session.a.D(parcel, header);
                    } else {
                        text = android.support.v4.media.session.a.m(parcel, header);
                    }
                }
                android.support.v4.media.session.a.r(parcel, end);
                // Arguments follow field-id order, 1 through 4.
                return new z1.b_2(firstInt, secondInt, pendingIntent, text);
            }
            case 4: {
                int limit = android.support.v4.media.session.a.F(parcel);
                // Field 3 defaults to -1, not 0, when the parcel does not contain it.
                long longValue = -1;
                int intValue = 0;
                String text = null;
                while (parcel.dataPosition() < limit) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        text = android.support.v4.media.session.a.m(parcel, header);
                    } else if (fieldId == 2) {
                        intValue = android.support.v4.media.session.a.A(parcel, header);
                    } else if (fieldId != 3) {
                        android.support.v4.media.session.a.D(parcel, header);
                    } else {
                        longValue = android.support.v4.media.session.a.B(parcel, header);
                    }
                }
                android.support.v4.media.session.a.r(parcel, limit);
                // The constructor takes field 1, field 3, then field 2.
                return new z1.d_2(text, longValue, intValue);
            }
            default: {
                // Any type other than 0 to 4 lands here. Field 1 is a flag, field 2 a string, and
                // fields 3 and 4 are ints.
                int end = android.support.v4.media.session.a.F(parcel);
                String text = null;
                boolean flag = false;
                int fourthInt = 0;
                int thirdInt = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        flag = android.support.v4.media.session.a.y(parcel, header);
                    } else if (fieldId == 2) {
                        text = android.support.v4.media.session.a.m(parcel, header);
                    } else if (fieldId == 3) {
                        thirdInt = android.support.v4.media.session.a.A(parcel, header);
                    } else if (fieldId != 4) {
                        android.support.v4.media.session.a.D(parcel, header);
                    } else {
                        fourthInt = android.support.v4.media.session.a.A(parcel, header);
                    }
                }
                android.support.v4.media.session.a.r(parcel, end);
                // Passes field 3, field 4, field 2, then field 1.
                return new q_2(thirdInt, fourthInt, text, flag);
            }
        }
    }

    /**
     * Uses the same type mapping as createFromParcel, so each type builds arrays of the class it
     * creates; every slot starts as null.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 0:
                return new SliderSavedState[size];
            case 1:
                return new y1.c_2[size];
            case 2:
                return new y1.d_2[size];
            case 3:
                return new z1.b_2[size];
            case 4:
                return new z1.d_2[size];
            default:
                return new q_2[size];
        }
    }
}
