/*
 * Holds the data for one album row. As a data class, its equality compares every field, items
 * included, and AlbumAdapter's diff relies on that.
 */
package unnamed

import android.net.Uri

/** One folder of media: size is its number of items, items up to three previews. */
data class Album(
    var name: String = "",
    var path: String? = null,
    var uri: Uri? = null,
    var folderName: String? = null,
    var iconRes: Int? = null,
    var size: Int = 0,
    var dateAdded: Long = 0,
    var duration: Long = 0,
    val items: MutableList<VideoPojo> = mutableListOf(),
) {
    /** The label of the known folder the album is, or null. */
    val mediaType: String? get() = path?.let { VideoRepository.findAlbumFolder(it)?.label() }
    /** A known folder (AlbumFolder): its items play as a list. */
    val isVideoAlbum: Boolean get() = mediaType != null
    /**
     * True for exactly one item; 0 items or 2 or more give false.
     */
    val isSingleVideo: Boolean get() = size == 1
}
