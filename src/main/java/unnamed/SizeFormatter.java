/*
 * Turns byte counts into short binary-unit strings for display.
 */
package unnamed;

public class SizeFormatter {
    /** Bytes as B, KB, MB or GB (1024 each), e.g. "2.8 KB". */
    public static String format(long bytes) {
        if (bytes < 1024) return bytes + " B";
        String[] units = {"KB", "MB", "GB"};
        double value = bytes / 1024.0;
        int unit = 0;
        // The loop divides until the value is below 1024 or the unit reaches GB, so 5000 GB worth
        // of bytes shows as "5000.0 GB".
        for (; value >= 1024 && unit < units.length - 1; unit++) value /= 1024;
        // Uses the default locale, so the decimal mark may be a comma.
        return String.format("%.1f %s", value, units[unit]);
    }

    /** The name of the file at path. */
    public static String formatFileName(String path) {
        return FileUtils.getFileName(path);
    }
}
