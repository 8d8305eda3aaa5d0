/*
 * Sets up an ai.api AIService for English speech using the system recognition engine, with this
 * activity receiving its callbacks. The toolbar and the microphone image are both wired to
 * VoiceAssistantClickListener. Of the callbacks, only onAudioLevel does any work: it hands each
 * level to a SoundLevelLogger run on the UI thread.
 */
package app.imps.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.imps.R;
import base.BaseActivity;
import app.listeners.SoundLevelLogger;
import app.listeners.VoiceAssistantClickListener;

import ai.api.AIListener;
import ai.api.android.AIConfiguration;
import ai.api.android.AIService;
import ai.api.model.AIError;
import ai.api.model.AIResponse;

import java.util.ArrayList;

public class VoiceAssistant extends BaseActivity implements AIListener {

    public Toolbar toolbar;
    public ImageView micImage;

    public VoiceAssistant() {
        new ArrayList<>();
        new ArrayList<>();
    }

    /**
     * Null until onCreate assigns it.
     */
    public AIService speechEngine;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_assistant);

        toolbar = (Toolbar) findViewById(R.id.toolbarHeader);
        ListView msList = (ListView) findViewById(R.id.messages);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        micImage = (ImageView) findViewById(R.id.mic_button_image);
        TextView messageText = (TextView) findViewById(R.id.message_text);
        TextView actionUpText = (TextView) findViewById(R.id.action_text_up);
        TextView actionDownText = (TextView) findViewById(R.id.action_text_down);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.action_button);


        // The engine type is fixed to System, which the library serves with its Google recognition
        // service. The client access token is not in the code, so an empty one is passed.
        AIConfiguration assistantConfig = new AIConfiguration("", AIConfiguration.SupportedLanguages.English, AIConfiguration.RecognitionEngine.System);

        // getService uses this activity as its context; setListener has to follow, or none of the
        // callbacks below would reach this class.
        speechEngine = AIService.getService(this, assistantConfig);
        speechEngine.setListener(this);

        toolbar.setNavigationOnClickListener(new VoiceAssistantClickListener(this, 0));
        micImage.setOnClickListener(new VoiceAssistantClickListener(this, 1));

    }

    // Results are not handled on this screen; only the sound level is logged.
    @Override
    public final void onResult(AIResponse response) {
    }

    /**
     * Recognition errors are dropped without any message to the user.
     */
    @Override
    public final void onError(AIError error) {
    }

    @Override
    public final void onAudioLevel(float level) {
        // runOnUiThread runs the logger at once when already on the UI thread and otherwise posts
        // it there, so each level is handled on the main thread whichever thread reports it.
        runOnUiThread(new SoundLevelLogger(level));
    }

    @Override
    public final void onListeningStarted() {
    }

    @Override
    public final void onListeningCanceled() {
    }

    @Override
    public final void onListeningFinished() {
    }



}
