// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig of Firebase Remote Config
// (com.google.firebase:firebase-config is not served here). Written from the app's callers. There is
// no Remote Config server: fetchAndActivate() completes at once, the fetched values being the app's
// defaults (setDefaultsAsync), and activating them makes them the active values that getString,
// getBoolean and getLong read (a key with no active value reads the type's default).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig
{
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    private static final Pattern TRUE_REGEX = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE_REGEX = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> fetched;
    private final Map<String, String> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance()
    {
        if (instance == null)
            instance = new FirebaseRemoteConfig();
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings)
    {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap)
    {
        defaults.clear();
        for (Map.Entry<String, Object> entry : defaultsMap.entrySet())
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        return Tasks.forResult(null);
    }

    /** No server to ask: the fetch hands back the app's defaults at once. */
    public synchronized Task<Void> fetch()
    {
        fetched = new HashMap<>(defaults);
        return Tasks.forResult(null);
    }

    /** Makes the fetched values the active ones; true when that changed the active values. */
    public synchronized Task<Boolean> activate()
    {
        if (fetched == null || fetched.equals(active))
            return Tasks.forResult(false);
        active.clear();
        active.putAll(fetched);
        return Tasks.forResult(true);
    }

    public synchronized Task<Boolean> fetchAndActivate()
    {
        fetch();
        return activate();
    }

    public synchronized String getString(String key)
    {
        String value = active.get(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }

    public synchronized boolean getBoolean(String key)
    {
        String value = active.get(key);
        if (value != null)
        {
            if (TRUE_REGEX.matcher(value).matches())
                return true;
            if (FALSE_REGEX.matcher(value).matches())
                return false;
        }
        return DEFAULT_VALUE_FOR_BOOLEAN;
    }

    public synchronized long getLong(String key)
    {
        String value = active.get(key);
        if (value != null)
        {
            try
            {
                return Long.parseLong(value);
            } catch (NumberFormatException e)
            {
                // not a number: the type's default below
            }
        }
        return DEFAULT_VALUE_FOR_LONG;
    }
}
