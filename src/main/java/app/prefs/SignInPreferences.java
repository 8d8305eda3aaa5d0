/*
 * Reads string values from the SharedPreferences file named com.google.android.gms.signin. Each
 * instance opens that file once in its constructor and guards each read with its own lock.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.ReentrantLock;

public final class SignInPreferences {

    public final SharedPreferences preferences;

    public final ReentrantLock lock = new ReentrantLock();

    public static final ReentrantLock staticLock = new ReentrantLock();

    public static SignInPreferences instance;

    public SignInPreferences(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.preferences = context.getSharedPreferences("com.google.android.gms.signin", 0);
    }

    /**
     * Returns null when the key is absent. The lock is released in finally, even if the read
     * throws.
     */
    public final String readString(String key) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            return this.preferences.getString(key, null);
        } finally {
            reentrantLock.unlock();
        }
    }
}
