/*
 * Entry point for reading media lists and for matching folder names to known albums.
 */
package unnamed

import android.content.Context
import android.os.Build

/** Reads a folder's media from the device media store. */
object VideoRepository {

    /**
     * The videos of folder [path] (a relative path on API 29+, a directory below) in [sortOrder]:
     * with [scanSubfolders] also its subfolders' and audio, with [allAlbums] also audio; at most
     * [limit] (0: all) from [offset] on.
     */
    fun getMedia(
        context: Context,
        path: String,
        sortOrder: SortOrder,
        scanSubfolders: Boolean = false,
        allAlbums: Boolean = false,
        limit: Int = 0,
        offset: Int = 0,
    ): ArrayList<VideoPojo> {
        // From API 29 the query filters by relative path and below that by file path, so callers
        // must pass path in the form that matches the running version.
        val query = if (Build.VERSION.SDK_INT >= 29) MediaInfoQuery() else LegacyMediaInfoQuery()
        // Audio is included whenever subfolders are scanned or allAlbums is set. Offset and limit
        // go in the order items expects.
        return query.items(context, path, sortOrder, scanSubfolders, scanSubfolders || allAlbums, offset, limit)
    }

    /** The known folder that [path] names in its last segment, or null. */
    fun findAlbumFolder(path: String): AlbumFolder? {
        // "Movies/Trips/" gives "Trips", which is compared without case against each AlbumFolder
        // label, and the first match wins.
        val name = path.trimEnd('/').substringAfterLast('/')
        return AlbumFolder.entries.firstOrNull { it.label().equals(name, ignoreCase = true) }
    }
}
