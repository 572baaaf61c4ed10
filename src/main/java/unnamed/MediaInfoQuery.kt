/*
 * Queries the media store's external files table for one folder's videos, and optionally its
 * audio, and turns the rows into VideoPojo objects. inFolder supplies the folder part of the
 * selection, and the legacy subclass overrides it below API 29. items adds a media-type filter,
 * pages through the cursor and picks each content uri by media type. query summarises the same
 * rows, newest first, into a MediaInfo.
 */
package unnamed

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns

/** Media-store reads of one folder on API 29+, where a folder is a relative path ("Movies/Trips/"). */
open class MediaInfoQuery {

    /** Selection and arguments for the items of folder [path] (with [subfolders], of its subfolders too). */
    protected open fun inFolder(path: String, subfolders: Boolean): Pair<String, Array<String>> =
        if (subfolders) "relative_path LIKE ? ESCAPE '\\'" to arrayOf(escape(path) + "%")
        else "relative_path = ?" to arrayOf(path)

    /**
     * Audio is counted only when subfolders are scanned, because one flag serves both. Three rows
     * dated 300, 200 and 100 with durations 1000, 2000 and 3000 ms give the first row's uri, size
     * 3, dateAdded 300 and duration 6000. An empty folder gives a null uri and zeros.
     */
    fun query(context: Context, path: String, scanSubfolders: Boolean): MediaInfo {
        val items = items(context, path, SortOrder.Date, scanSubfolders, scanSubfolders)
        val first = items.firstOrNull()
        return MediaInfo(first?.uri, items.size, first?.dateAdded ?: 0, items.sumOf { it.duration })
    }

    /**
     * The videos (with [audio], the audio too) of folder [path] (with [subfolders], of its subfolders
     * too) in [sort] order: [limit] of them (0: all) from [offset] on.
     */
    fun items(
        context: Context, path: String, sort: SortOrder, subfolders: Boolean, audio: Boolean,
        offset: Int = 0, limit: Int = 0,
    ): ArrayList<VideoPojo> {
        // Media types are passed as string arguments, one placeholder each, so the same code
        // handles one type or two.
        val video = FileColumns.MEDIA_TYPE_VIDEO.toString()
        val types = if (audio) arrayOf(video, FileColumns.MEDIA_TYPE_AUDIO.toString()) else arrayOf(video)
        val (folder, folderArgs) = inFolder(path, subfolders)
        // With audio and no subfolders this reads "media_type IN (?, ?) AND relative_path = ?",
        // and args list the two types first and then the folder argument, matching the order of
        // the placeholders.
        val selection = "media_type IN (${types.joinToString { "?" }}) AND $folder"
        val args = types + folderArgs
        // This column order fixes the cursor indexes read below, from 0 for the id through 8 for
        // the media type.
        val projection = arrayOf(
            FileColumns._ID, FileColumns.DATA, FileColumns.DISPLAY_NAME, FileColumns.TITLE, FileColumns.MIME_TYPE,
            FileColumns.SIZE, FileColumns.DURATION, FileColumns.DATE_ADDED, FileColumns.MEDIA_TYPE
        )
        val result = ArrayList<VideoPojo>()
        // A null cursor leaves the list empty. use closes the cursor, even on the early return.
        context.contentResolver.query(MediaStore.Files.getContentUri("external"), projection, selection, args, sort.sql)
            ?.use { c ->
                if (!c.moveToPosition(offset)) return result
                // Paging happens in the cursor, not in SQL. An offset at or past the row count
                // returns an empty list, and the loop stops after limit rows, so offset 10 with
                // limit 5 reads rows 10 to 14.
                do {
                    val id = c.getLong(0)
                    // Audio rows get an audio content uri and all others a video one, each with
                    // the row id appended.
                    val base = if (c.getInt(8) == FileColumns.MEDIA_TYPE_AUDIO) MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    result += VideoPojo(
                        VideoPojo.TYPE_ITEM, id, ContentUris.withAppendedId(base, id), c.getString(1), c.getString(2),
                        c.getString(3), c.getString(4), c.getLong(5), c.getLong(6), c.getLong(7)
                    )
                } while ((limit <= 0 || result.size < limit) && c.moveToNext())
            }
        return result
    }

    /** [s] as a LIKE pattern that matches itself only. */
    protected fun escape(s: String) = s.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_")
}
