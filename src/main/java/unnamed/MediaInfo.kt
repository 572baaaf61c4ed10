package unnamed

import android.net.Uri

/** A folder's media: the newest item's uri and date (s), the item count and the total duration (ms). */
class MediaInfo(val uri: Uri?, val size: Int, val dateAdded: Long, val duration: Long)
