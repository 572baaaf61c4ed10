/*
 * Wraps the FFmpeg library's cancel call as a single static entry point.
 */
package unnamed;

import com.arthenica.mobileffmpeg.FFmpeg;

public final class AppCleaner {
    /** Cancels every running command. */
    public static void clear() {
        FFmpeg.cancel();
    }
}
