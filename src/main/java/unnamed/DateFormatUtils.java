/*
 * Formats month headings with a new SimpleDateFormat for each call, in the default locale and time
 * zone.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtils {
    /** The month and year of a time in ms, e.g. "March 2024". */
    public static String formatMonth(long time) {
        return new SimpleDateFormat("MMMM yyyy").format(new Date(time));
    }
}
