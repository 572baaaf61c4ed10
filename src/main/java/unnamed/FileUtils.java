/*
 * File path helpers that work on the path string, not on the file system.
 */
package unnamed;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /** The last segment of the path. */
    public static String getFileName(String path) {
        return new File(path).getName();
    }
}
