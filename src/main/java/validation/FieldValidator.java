package validation;

/**
 * Checks on the PINs, OTPs and other text that the user types before a request is sent.
 */
public final class FieldValidator {
    /** Characters that have no place in a PIN or an answer: markup and script delimiters. */
    private static final String INVALID_CHARS = ".*[<>\"'%;()&+\\\\].*";

    private FieldValidator() {
    }

    /**
     * Whether the OTP holds nothing but digits. An OTP not typed yet passes: the MPIN screen runs
     * this check before it asks for the OTP.
     */
    public static boolean isValidOtp(String otp) {
        return otp.matches("[0-9]*");
    }

    public static boolean isValid(String otp) {
        return isValidOtp(otp);
    }

    /** Whether the PIN holds digits only. */
    public static boolean isValidPin(String pin) {
        return pin.matches("[0-9]+");
    }

    /** Whether the PIN is one digit repeated, or a run of digits going up or down by one. */
    public static boolean isWeakPin(String pin) {
        boolean same = true, up = true, down = true;
        for (int i = 1; i < pin.length(); i++) {
            int step = pin.charAt(i) - pin.charAt(i - 1);
            same &= step == 0;
            up &= step == 1;
            down &= step == -1;
        }
        return same || up || down;
    }

    public static boolean isInvalidPin(String pin) {
        return isWeakPin(pin);
    }

    /** Whether the text holds markup or script characters. */
    public static boolean containsInvalidChars(String text) {
        return text.matches(INVALID_CHARS);
    }

    public static boolean hasInvalidContent(String text) {
        return containsInvalidChars(text);
    }
}
