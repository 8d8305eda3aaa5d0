/*
 * Logs the sound level fixed at construction under the tag "sound" each time it is run.
 */
package app.listeners;

import android.util.Log;

/**
 * Runnable that logs sound level.
 */
public final class SoundLevelLogger implements Runnable {

    public final float soundLevel;

    public SoundLevelLogger(float soundLevel) {
        this.soundLevel = soundLevel;
    }

    @Override
    public final void run() {
        float level = soundLevel;
        Math.abs(level);
        Log.d("sound", "Sound level:" + level);
    }
}
