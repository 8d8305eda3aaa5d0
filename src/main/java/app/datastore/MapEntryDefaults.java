/*
 * Holds one static value, built once at class load from two type constants and the default
 * PreferenceValue instance.
 */
package app.datastore;

import androidx.datastore.preferences.protobuf.C0_2;
import androidx.datastore.preferences.protobuf.Q_2;

public abstract class MapEntryDefaults {
    public static final Q_2 MAP_ENTRY = new Q_2(C0_2.STRING, C0_2.MESSAGE, PreferenceValue.getDefaultInstance());
}
