/*
 * Lazily creates a single DataStore per delegate the first time getValue is called, using
 * double-checked locking on a volatile field. That first call takes the caller's application
 * context, asks produceMigrations for the migration list, and passes the corruption handler, the
 * migrations, the scope and a PreferencesFileProvider to PreferenceDataStoreFactory.create. Every
 * later call returns the cached store without taking the lock.
 */
package app.datastore;

import android.content.Context;

import androidx.datastore.core.CorruptionHandler;
import androidx.datastore.core.DataStore;
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function1;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PreferenceDataStoreDelegate {
    /**
     * Volatile, so a thread that reads it as non-null outside the lock also sees a fully built
     * store.
     */
    public volatile DataStore cachedDataStore;
    public final ReplaceFileCorruptionHandler corruptionHandler;
    public final String name;
    public final Function1 produceMigrations;
    public final CoroutineScope scope;
    public final Object lock = new Object();

    public PreferenceDataStoreDelegate(String name, ReplaceFileCorruptionHandler corruptionHandler, Function1 produceMigrations, CoroutineScope scope) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.corruptionHandler = corruptionHandler;
        this.produceMigrations = produceMigrations;
        this.scope = scope;
    }

    public final DataStore getValue(Object context, KProperty property) {
        Context thisRef = (Context) context;
        DataStore instance;
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        instance = this.cachedDataStore;
        if (instance == null) {
            synchronized (this.lock) {
                // Checked again under the lock, so when two threads both pass the first null
                // check, only one of them builds a store.
                if (this.cachedDataStore == null) {
                    // The application context goes to the migrations and to the file provider,
                    // rather than thisRef itself, so a short-lived context such as an activity is
                    // not kept by the store.
                    Context applicationContext = thisRef.getApplicationContext();
                    CorruptionHandler handler = this.corruptionHandler;
                    Function1 produce = this.produceMigrations;
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                    List list = (List) produce.invoke(applicationContext);
                    CoroutineScope scope = this.scope;
                    // The provider keeps this delegate and reads its name only when the store asks
                    // for the file.
                    PreferencesFileProvider fileProvider = new PreferencesFileProvider(applicationContext, this);
                    Intrinsics.checkNotNullParameter(list, "migrations");
                    this.cachedDataStore = PreferenceDataStoreFactory.INSTANCE.create((ReplaceFileCorruptionHandler) handler, list, scope, fileProvider);
                }
                instance = this.cachedDataStore;
                Intrinsics.checkNotNull(instance);
            }
        }
        return instance;
    }
}
