package app.imps;

/**
 * Stand-in for the app's string decoder. The app keeps its request addresses and keys hidden (hex
 * literals and string resources); this stand-in decodes none of them and hands each string back
 * unchanged, so requests built from them end in the app's own error path.
 */
public final class ActivityProcess {
    private ActivityProcess() {
    }

    public static String decrypt(String value) {
        return value;
    }

    public static String encrypt(String value) {
        return value;
    }

    public static String decode(String value) {
        return decrypt(value);
    }

    public static String b(String value) {
        return decrypt(value);
    }

    public static String process(String value) {
        return decrypt(value);
    }
}
