package unnamed;

public class VideoConstants {
    /** Prefix of the image loader's keys for video thumbnails ("video:" + path). */
    public static final String keyPrefix = "video";
}
