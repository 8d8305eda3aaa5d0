package app.datastore;

import androidx.datastore.preferences.protobuf.A_2;
import androidx.datastore.preferences.protobuf.x_2;

public final class PreferencesBuilder extends x_2 {
    public PreferencesBuilder(A_2 defaultInstance) {
        super(defaultInstance);
    }
}
