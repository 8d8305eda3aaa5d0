// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings of Firebase Remote Config
// (com.google.firebase:firebase-config is not served here). Written from the app's callers: it holds
// the minimum fetch interval, built through the nested Builder (default 12 hours, 43200 s).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings
{
    private final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder)
    {
        minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public static class Builder
    {
        private long minimumFetchIntervalInSeconds = 43200L;

        public Builder setMinimumFetchIntervalInSeconds(long duration)
        {
            minimumFetchIntervalInSeconds = duration;
            return this;
        }

        public FirebaseRemoteConfigSettings build()
        {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
