/*
 * load wraps a key in a Request. into tags the view with that key, decodes a mini video thumbnail
 * on one background thread and posts the result to the main thread. The view's tag is the shared
 * state that lets the latest request win.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Puts video thumbnails (keys VideoConstants.keyPrefix + ":" + path) into image views, decoded off the main thread. */
public class ImageLoader {
    /**
     * A single daemon thread means decodes run one at a time in submission order and never keep
     * the process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "ImageLoader");
        t.setDaemon(true);
        return t;
    });
    private final Handler main = new Handler(Looper.getMainLooper());

    public Request load(String key) {
        return new Request(key);
    }

    public class Request {
        private final String key;

        Request(String key) {
            this.key = key;
        }

        /** A view rebound to another key before the frame is ready keeps the newer one; with no frame, the view keeps its placeholder (grey if it has none). */
        public void into(ImageView view) {
            view.setTag(key);
            // Drops the prefix and its colon to get the file path.
            String path = key.substring(VideoConstants.keyPrefix.length() + 1);
            executor.execute(() -> {
                Bitmap frame = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
                main.post(() -> {
                    // The tag was set before the work was queued, so a mismatch means the view now
                    // shows another key.
                    if (!key.equals(view.getTag())) {
                        return;
                    }
                    if (frame != null) {
                        view.setImageDrawable(new BitmapDrawable(view.getResources(), frame));
                    } else if (view.getDrawable() == null) {
                        view.setImageDrawable(new ColorDrawable(Color.DKGRAY));
                    }
                });
            });
        }
    }
}
