// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings of Firebase Remote Config
// (com.google.firebase:firebase-config is not served here). Written from the app's callers, with only
// the members they call: the app builds the default settings through the nested Builder.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings
{
    private FirebaseRemoteConfigSettings()
    {
    }

    public static class Builder
    {
        public FirebaseRemoteConfigSettings build()
        {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
