/*
 * Tests create every file with video before calling register on the same root. The modification
 * times set here are what date-ordered listings see.
 */
package com.obnonor.videorotate;

import com.obnonor.stubs.MediaStoreProvider;
import java.io.File;
import java.io.IOException;
import org.robolectric.Robolectric;

/** Tiny videos made with ffmpeg, and the media-store stand-in registered over a folder of them. */
public final class MediaStoreFixture {
    /** Makes root/path, a 64x48 mp4 of the given seconds (0: no frames), last modified at mtime (ms). */
    public static File video(File root, String path, int seconds, long mtime) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        // -nostdin keeps ffmpeg from reading the test's input, -y overwrites an existing file, and
        // inheritIO sends its errors to the test output.
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=duration=" + seconds + ":size=64x48:rate=10", "-pix_fmt", "yuv420p", f.getPath())
                .inheritIO().start();
        // A non-zero exit and a refused timestamp change both fail with IOException.
        if (p.waitFor() != 0 || !f.setLastModified(mtime)) throw new IOException("ffmpeg failed: " + f);
        return f;
    }

    /** Registers the stand-in for authority "media" under Robolectric, indexing the videos under root. */
    public static MediaStoreProvider register(File root) {
        return Robolectric.setupContentProvider(MediaStoreProvider.class, "media").index(root);
    }
}
