// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig of Firebase Remote Config
// (com.google.firebase:firebase-config is not served here). Written from the app's callers, with only
// the members they call. There is no Remote Config server: the settings are taken as they are and
// fetchAndActivate() completes at once, with nothing new activated (false).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseRemoteConfig
{
    private static FirebaseRemoteConfig instance;

    public static synchronized FirebaseRemoteConfig getInstance()
    {
        if (instance == null)
            instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings)
    {
        return Tasks.forResult(null);
    }

    /** No server to fetch from: completes at once, having activated nothing new. */
    public Task<Boolean> fetchAndActivate()
    {
        return Tasks.forResult(false);
    }
}
