package app.rules;

import assistant.AssistantContext;

/**
 * Voice interaction session
 */
public final class VoiceSession extends ai.api.c_2 {

    /**
     * Voice interaction session constructor
     *
     * @param config configuration
     * @param delegate session delegate
     */
    public VoiceSession(final VoiceConfig config, final AssistantContext delegate) {
        super(config, delegate);
    }
}
