/*
 * A protobuf-lite builder that only passes the given default instance to the base Builder.
 */
package app.datastore;

import androidx.datastore.preferences.protobuf.GeneratedMessageLite;

public final class PreferencesDescriptor extends GeneratedMessageLite.Builder {
    public PreferencesDescriptor(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
