package formatting;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Turns the dates that the server sends into the dates that the screens show, and back.
 */
public final class DateFormatter {
    private static final String SERVER_DATE = "yyyy-MM-dd";
    private static final String SERVER_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String SHOWN_DATE = "dd-MMM-yyyy";

    private DateFormatter() {
    }

    /** The value, read in one pattern, written in the other; a value that doesn't read stays as it is. */
    public static String convert(String fromPattern, String toPattern, String value) {
        try {
            return new SimpleDateFormat(toPattern, Locale.ENGLISH)
                    .format(new SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(value));
        } catch (Exception e) {
            return value;
        }
    }

    /** The date part of a server date and time, as the screens show dates. */
    public static String formatDate(String raw) {
        return convert(SERVER_DATE, SHOWN_DATE, raw.split(" ")[0]);
    }

    /** A server date and time, as the result screens show it. */
    public static String format(String timestamp) {
        return convert(SERVER_TIME, SHOWN_DATE + " hh:mm a", timestamp);
    }
}
