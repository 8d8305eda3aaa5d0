package app.rules;

/**
 * Type of speech recognition engine
 */
public enum EngineType {
    @Deprecated
    Google,
    System,
    @Deprecated
    Speaktoit
}
