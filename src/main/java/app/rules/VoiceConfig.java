package app.rules;

/**
 * Voice interaction configuration object
 */
public final class VoiceConfig extends ai.api.b_2 {
    public final EngineType engine;
    public final boolean enabled = true;

    /**
     * Voice interaction configuration constructor
     *
     * @param language supported language
     * @param engine   recognition engine type
     */
    public VoiceConfig(final ai.api.a language, final EngineType engine) {
        super(language);

        this.engine = engine;

        if (engine == EngineType.Speaktoit && language == ai.api.a.Korean) {
            throw new UnsupportedOperationException("Only System recognition supported for Korean language");
        }
    }
}
