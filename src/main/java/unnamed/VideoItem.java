/*
 * Plain mutable row record with public fields and no behaviour.
 */
package unnamed;

/** One row of the video grid: a month header (title) or a video. */
public class VideoItem {
    public static final int VIEW_TYPE_MONTH_ITEM = 0;
    /**
     * viewType holds one of these two values, and VideoGridAdapter treats any value but the video
     * type as a header.
     */
    public static final int VIEW_TYPE_VIDEO_ITEM = 1;

    public int id;
    public int viewType;
    public String filePath;
    public String title;
    public String mimeType;
    public long duration;
    public long size;
    public long dateTaken;
    public boolean showFileName;
    public boolean selected;
}
