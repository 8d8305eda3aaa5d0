package runtime;

import android.os.Debug;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Tells whether the running app is being watched or changed: a debugger attached, or a hooking
 * framework (Xposed, Substrate, Frida) loaded into the process.
 */
public final class RuntimeChecker {
    private RuntimeChecker() {
    }

    public static boolean isUnsafe() {
        if (Debug.isDebuggerConnected() || Debug.waitingForDebugger()) {
            return true;
        }
        for (String name : new String[]{"de.robv.android.xposed.XposedBridge", "com.saurik.substrate.MS"}) {
            try {
                Class.forName(name);
                return true;
            } catch (ClassNotFoundException e) {
                // not loaded
            }
        }
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("frida") || line.contains("XposedBridge") || line.contains("libsubstrate")) {
                    return true;
                }
            }
        } catch (Exception e) {
            // the maps can't be read: nothing found there
        }
        return false;
    }
}
