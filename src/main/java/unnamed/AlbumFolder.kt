/*
 * Known album folders, each with a display label and a drawable icon.
 */
package unnamed

import com.obnonor.videolibrary.R

/** Folders the library knows by name (the last segment of an album path). */
enum class AlbumFolder(private val label: String, private val iconRes: Int) {
    VIDEOMP3("VideoMP3", R.drawable.ic_album_videomp3);

    fun label() = label
    fun iconRes() = iconRes
}
