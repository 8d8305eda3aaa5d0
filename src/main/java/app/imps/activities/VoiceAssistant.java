package app.imps.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.imps.R;
import base.BaseActivity;
import app.listeners.VoiceAssistantClickListener;

import assistant.AssistantConfig;
import assistant.EngineType;
import assistant.SpeechEngine;

import recognition.DefaultEngine;
import recognition.SpeaktoitEngine;

import java.util.ArrayList;

/**
 * Voice assistant screen that picks a speech engine from the configuration and wires the mic and
 * back buttons.
 */
public class VoiceAssistant extends BaseActivity {

    public Toolbar toolbar;
    public ImageView micImage;

    /**
     * The two lists built here are not stored, so they have no effect.
     */
    public VoiceAssistant() {
        new ArrayList<>();
        new ArrayList<>();
    }

    public SpeechEngine speechEngine;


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


        // The engine type is fixed to System here, so the Speaktoit branch is never taken with
        // this configuration.
        AssistantConfig assistantConfig = new AssistantConfig(ai.api.a.English, EngineType.System);

        // Google and System both use DefaultEngine; any other engine type throws and stops the
        // screen from opening.
        switch (assistantConfig.engineType) {
            case Google:
                speechEngine = new DefaultEngine(this, assistantConfig);
                break;
            case System:
                speechEngine = new DefaultEngine(this, assistantConfig);
                break;
            case Speaktoit:
                speechEngine = new SpeaktoitEngine(this, assistantConfig);
                break;
            default:
                throw new java.lang.UnsupportedOperationException("This engine still not supported");
        }
        // The activity receives engine callbacks, so the engine must be created before the
        // listener is set.
        speechEngine.listener = this;

        toolbar.setNavigationOnClickListener(new VoiceAssistantClickListener(this, 0));
        micImage.setOnClickListener(new VoiceAssistantClickListener(this, 1));

    }



}
