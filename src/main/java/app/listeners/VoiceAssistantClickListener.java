/*
 * Routes clicks on the VoiceAssistant screen by action code: ACTION_BACK calls onBackPressed, and
 * any other code starts listening through the screen's speechEngine.
 */
package app.listeners;

import android.view.View;

import app.imps.activities.VoiceAssistant;

/**
 * Click listener for VoiceAssistant.
 */
public final class VoiceAssistantClickListener implements View.OnClickListener {

    static final int ACTION_BACK = 0;

    public final VoiceAssistant assistant;
    public final int action;

    public VoiceAssistantClickListener(VoiceAssistant assistant, int action) {
        this.action = action;
        this.assistant = assistant;
    }

    @Override
    public final void onClick(View v) {
        VoiceAssistant assistant = this.assistant;
        if (action != ACTION_BACK) {
            // Any code other than 0 lands here, so each such click calls startListening again.
            assistant.speechEngine.startListening();
        } else {
            assistant.onBackPressed();
        }
    }
}
