/*
 * Holds a named feature with a version and writes it into a Parcel, comparing and hashing
 * instances by name and effective version. A long version and an older int version are both
 * stored, and getVersion picks the long unless it is -1. equals, hashCode, toString and
 * writeToParcel all go through getVersion, so two objects built with different raw fields can
 * still be equal.
 */
package app.ui2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.T1_2;

import java.util.Arrays;

import app.rules.AppHelper;

import creators.ParcelCreator;

import parcel.ParcelableBase;

public final class VersionInfo extends ParcelableBase {
    public static final Parcelable.Creator<VersionInfo> CREATOR = new ParcelCreator(4);
    public final String name;
    public final long version;
    public final int legacyVersion;

    public VersionInfo(String featureName) {
        this.name = featureName;
        // The single-argument form fixes the version at 1 and sets the int version to -1.
        this.version = 1L;
        this.legacyVersion = -1;
    }

    public VersionInfo(String featureName, long j, int i) {
        this.name = featureName;
        this.legacyVersion = i;
        this.version = j;
    }

    // Falls back to the int version when no long version was set
    public final long getVersion() {
        if (this.version == -1) {
            return (long) this.legacyVersion;
        }
        return this.version;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // Names are compared null-safely. For example, ("a", -1, 5) equals ("a", 5, 0) because
        // both give 5 from getVersion.
        if ((obj instanceof VersionInfo)) {
            VersionInfo versionInfo = (VersionInfo) obj;
            if (((this.name != null && this.name.equals(versionInfo.name)) || (this.name == null && versionInfo.name == null)) && getVersion() == versionInfo.getVersion()) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        Object[] objArr = new Object[2];
        objArr[0] = this.name;
        objArr[1] = Long.valueOf(getVersion());
        // Hashes the same two values that equals compares, so equal objects share a hash code.
        return Arrays.hashCode(objArr);
    }

    @Override // java.lang.Object
    public final String toString() {
        T1_2 helper = new T1_2(this);
        helper.e(this.name, "name");
        helper.e(Long.valueOf(getVersion()), "version");
        return helper.toString();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int beginHeader = AppHelper.beginHeader(parcel, 20293);
        AppHelper.writeString(parcel, 1, this.name);
        // The int field is written raw, while the long written below comes from getVersion rather
        // than the version field, so a reader gets the fallback already applied. For ("a", -1, 5)
        // both written numbers are 5.
        AppHelper.writeSmallValue(parcel, 2, 4);
        parcel.writeInt(this.legacyVersion);
        long version2 = getVersion();
        AppHelper.writeSmallValue(parcel, 3, 8);
        parcel.writeLong(version2);
        AppHelper.finishHeader(parcel, beginHeader);
    }
}
