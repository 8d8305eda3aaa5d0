package app.datastore;

import androidx.datastore.preferences.protobuf.A_2;
import androidx.datastore.preferences.protobuf.x_2;

public final class PreferencesDescriptor extends x_2 {
    public PreferencesDescriptor(A_2 defaultInstance) {
        super(defaultInstance);
    }
}
