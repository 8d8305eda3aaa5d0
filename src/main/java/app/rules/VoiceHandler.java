/*
 * Base for voice handlers. The constructor keeps the assistant and the config and builds a
 * VoiceSession from the config and an AssistantContext that wraps the assistant, while subclasses
 * supply start. The activity field is not set here.
 */
package app.rules;

import app.imps.activities.VoiceAssistant;

import assistant.AssistantContext;

public abstract class VoiceHandler {
    public final VoiceConfig config;
    public final VoiceAssistant assistant;
    public VoiceAssistant activity;
    public final VoiceSession session;

    public VoiceHandler(VoiceAssistant assistant, VoiceConfig config) {
        super();
        this.config = config;
        this.assistant = assistant;
        this.session = new VoiceSession(this.config, new AssistantContext(assistant));
        // Reading the shared instance makes sure its class is initialized
        Object sharedInstance = ai.api.e_2.a;
    }

    public abstract void start();
}
