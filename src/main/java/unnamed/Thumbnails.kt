package unnamed

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.os.Build
import android.provider.MediaStore
import android.util.LruCache
import android.util.Size
import android.widget.ImageView
import java.util.concurrent.Executors

/** Shows a media item's frame in an ImageView, read off the UI thread; the placeholder until then or when none can be had. */
object Thumbnails {
    private val cache = LruCache<Long, Bitmap>(60)
    private val executor = Executors.newSingleThreadExecutor()

    fun show(view: ImageView, item: VideoPojo, placeholderRes: Int) {
        view.tag = item.id
        val cached = cache[item.id]
        if (cached != null) return view.setImageBitmap(cached)
        view.setImageResource(placeholderRes)
        val resolver = view.context.applicationContext.contentResolver
        executor.execute {
            val frame = try {
                if (Build.VERSION.SDK_INT >= 29) resolver.loadThumbnail(item.uri!!, Size(160, 120), null)
                else @Suppress("DEPRECATION") ThumbnailUtils.createVideoThumbnail(item.path!!, MediaStore.Video.Thumbnails.MINI_KIND)
            } catch (ex: Exception) {
                null
            } ?: return@execute
            cache.put(item.id, frame)
            view.post { if (view.tag == item.id) view.setImageBitmap(frame) }
        }
    }
}
