package utils;

import android.widget.EditText;

/**
 * Small helpers for the text of an input field, shared by the screens and their listeners. The
 * screens call the same two checks under several names.
 */
public final class EditTextUtils {
    private EditTextUtils() {
    }

    /** Whether the field's text equals the given text. */
    public static boolean textEquals(EditText field, String text) {
        return field.getText().toString().equals(text);
    }

    /** The length of the field's text. */
    public static int textLength(EditText field) {
        return field.getText().toString().length();
    }

    /** Appends the two parts to the builder and returns the whole text. */
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static boolean isTextEqual(EditText field, String text) {
        return textEquals(field, text);
    }

    public static boolean isTextEqualTo(EditText field, String text) {
        return textEquals(field, text);
    }

    public static boolean isEmpty(EditText field, String text) {
        return textEquals(field, text);
    }

    public static boolean isFieldEmpty(EditText field, String text) {
        return textEquals(field, text);
    }

    public static boolean hasText(EditText field, String text) {
        return textEquals(field, text);
    }

    public static boolean amountTextEquals(EditText field, String text) {
        return textEquals(field, text);
    }

    public static boolean textMatches(EditText field, String text) {
        return textEquals(field, text);
    }

    public static int getLength(EditText field) {
        return textLength(field);
    }

    public static int getTextLength(EditText field) {
        return textLength(field);
    }

    public static int length(EditText field) {
        return textLength(field);
    }

    public static int pinLength(EditText field) {
        return textLength(field);
    }
}
