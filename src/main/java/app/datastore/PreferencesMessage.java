/*
 * A protobuf-lite builder that only passes the given default instance to the base Builder.
 */
package app.datastore;

import androidx.datastore.preferences.protobuf.GeneratedMessageLite;

public final class PreferencesMessage extends GeneratedMessageLite.Builder {
    public PreferencesMessage(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
