/*
 * Formats durations and dates for display.
 */
package unnamed;

import java.text.DateFormat;
import java.util.Date;

public class TimeFormatter {
    /** A duration in ms as m:ss, or h:mm:ss from one hour. */
    public static String formatDuration(long ms) {
        long s = ms / 1000;
        // Seconds are truncated, so 59999 ms gives "0:59" and 3725000 ms gives "1:02:05".
        return s >= 3600 ? String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format("%d:%02d", s / 60, s % 60);
    }

    /** A time in ms as the locale's medium date, e.g. "Mar 10, 2024". */
    public static String formatDate(long time) {
        // Uses the default locale and time zone.
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(time));
    }
}
