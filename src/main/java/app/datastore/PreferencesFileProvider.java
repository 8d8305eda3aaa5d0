/*
 * A zero-argument function that yields the backing file for a PreferenceDataStoreDelegate: the
 * app's files directory, then datastore/, then the delegate's name plus .preferences_pb.
 */
package app.datastore;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;

public final class PreferencesFileProvider extends Lambda implements Function0 {
    public final Context context;
    public final PreferenceDataStoreDelegate holder;

    public PreferencesFileProvider(Context context, PreferenceDataStoreDelegate holder) {
        super(0);
        this.context = context;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        Context applicationContext = this.context;
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        String str = this.holder.name;
        Intrinsics.checkNotNullParameter(str, "name");
        // For a delegate named settings, this gives settings.preferences_pb, so the resulting path
        // is filesDir/datastore/settings.preferences_pb. The name is final, so every call for one
        // delegate returns the same path.
        String str2 = Intrinsics.stringPlus(str, ".preferences_pb");
        Intrinsics.checkNotNullParameter(str2, "fileName");
        return new File(applicationContext.getApplicationContext().getFilesDir(), Intrinsics.stringPlus("datastore/", str2));
    }
}
