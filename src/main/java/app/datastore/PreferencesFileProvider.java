package app.datastore;

import android.content.Context;

import functions.Function0;

import runtime.Intrinsics;
import runtime.Lambda;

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
        String str2 = Intrinsics.concat(".preferences_pb", str);
        Intrinsics.checkNotNullParameter(str2, "fileName");
        return new File(applicationContext.getApplicationContext().getFilesDir(), Intrinsics.concat(str2, "datastore/"));
    }
}
