package app.datastore;

import android.content.Context;

import callbacks.DefaultCallbacks;

import coroutines.CoroutineScope;

import corruption.FileCorruptionHandler;

import functions.Function1;

import producers.FileProducer;

import reflect.Property;

import runtime.Intrinsics;

import store.CorruptionHandler;
import store.FileDataStore;
import store.MigrationRunner;

import java.util.Collections;
import java.util.List;

public final class PreferenceDataStoreDelegate {
    public volatile androidx.fragment.app.f_2 cachedDataStore;
    public final FileCorruptionHandler corruptionHandler;
    public final String name;
    public final Function1 produceMigrations;
    public final CoroutineScope scope;
    public final Object lock = new Object();

    public PreferenceDataStoreDelegate(String name, FileCorruptionHandler corruptionHandler, Function1 produceMigrations, CoroutineScope scope) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.corruptionHandler = corruptionHandler;
        this.produceMigrations = produceMigrations;
        this.scope = scope;
    }

    public final androidx.fragment.app.f_2 getValue(Object context, Property property) {
        Context thisRef = (Context) context;
        androidx.fragment.app.f_2 instance;
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        instance = this.cachedDataStore;
        if (instance == null) {
            synchronized (this.lock) {
                if (this.cachedDataStore == null) {
                    Context applicationContext = thisRef.getApplicationContext();
                    CorruptionHandler handler = this.corruptionHandler;
                    Function1 produce = this.produceMigrations;
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                    List list = (List) produce.invoke(applicationContext);
                    CoroutineScope scope = this.scope;
                    PreferencesFileProvider fileProvider = new PreferencesFileProvider(applicationContext, this);
                    Intrinsics.checkNotNullParameter(list, "migrations");
                    FileProducer produceFile = new FileProducer(2, fileProvider);
                    if (handler == null) {
                        handler = new DefaultCallbacks(28);
                    }
                    List migrationList = Collections.singletonList(new MigrationRunner(list, null));
                    Intrinsics.checkNotNullExpressionValue(migrationList, "singletonList(element)");
                    FileDataStore dataStore = new FileDataStore(produceFile, migrationList, handler, scope);
                    this.cachedDataStore = new androidx.fragment.app.f_2(4, dataStore);
                }
                instance = this.cachedDataStore;
                Intrinsics.checkNotNull(instance);
            }
        }
        return instance;
    }
}
