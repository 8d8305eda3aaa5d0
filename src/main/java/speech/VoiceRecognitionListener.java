/*
 * Passes recognizer callbacks to a Dashboard. Each sound-level change is posted to its UI thread
 * as a SoundLevelLogger, and the best match of a final result becomes the search field's text. An
 * error is only logged with its code, and the other callbacks do nothing.
 */
package speech;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;

import java.util.ArrayList;

import app.imps.activities.Dashboard;
import app.listeners.SoundLevelLogger;

/**
 * Speech recognition callbacks; mode 1 is the dashboard voice search, which puts the best match
 * into the search field so that the search suggestions open for it.
 */
public final class VoiceRecognitionListener implements RecognitionListener {
    public final int mode;
    /**
     * Cast to Dashboard whatever the mode, so it must be one, or the level and result callbacks
     * throw ClassCastException.
     */
    public final Object target;

    public VoiceRecognitionListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onReadyForSpeech(Bundle params) {
    }

    @Override
    public final void onBeginningOfSpeech() {
    }

    @Override
    public final void onRmsChanged(float rmsdB) {
        ((Dashboard) this.target).runOnUiThread(new SoundLevelLogger(rmsdB));
    }

    @Override
    public final void onBufferReceived(byte[] buffer) {
    }

    @Override
    public final void onEndOfSpeech() {
    }

    @Override
    public final void onError(int error) {
        Log.i("speech", "error " + error);
    }

    @Override
    public final void onResults(Bundle results) {
        // A result with no match list, or an empty one, leaves the field as it was.
        ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (matches != null && matches.size() > 0) {
            ((Dashboard) this.target).searchField.setText(matches.get(0));
        }
    }

    @Override
    public final void onPartialResults(Bundle partialResults) {
    }

    @Override
    public final void onEvent(int eventType, Bundle params) {
    }
}
