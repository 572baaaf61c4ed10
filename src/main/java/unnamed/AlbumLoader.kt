/*
 * Builds the gallery's item list one page at a time, appending each page to the previous pages.
 */
package unnamed

import android.content.Context
import java.text.DateFormat
import java.util.Date

/** Loads a folder's media page by page for the gallery. */
object AlbumLoader {

    /**
     * [previous] (may be null) followed by [limit] items of folder [path] from [offset] on, read as
     * VideoRepository reads them, in [sortType]; sorted by date, a header item opens each day.
     * [selectable] is the gallery's own flag: the items carry no selection state.
     */
    @JvmStatic
    fun load(
        context: Context, path: String, sortType: SortType, @Suppress("UNUSED_PARAMETER") selectable: Boolean,
        scanSubfolders: Boolean, offset: Int, limit: Int, previous: List<VideoPojo>?,
    ): ArrayList<VideoPojo> {
        // ArrayList copies the previous list, so the caller's list is left unchanged.
        val result = ArrayList(previous.orEmpty())
        val format = DateFormat.getDateInstance(DateFormat.LONG)
        // Starting from the last loaded item's day means a page that continues the same day adds
        // no second header. dateAdded is in seconds, hence the * 1000.
        var day = result.lastOrNull()?.let { format.format(Date(it.dateAdded * 1000)) }
        for (item in VideoRepository.getMedia(context, path, sortType, scanSubfolders, false, limit, offset)) {
            val itemDay = format.format(Date(item.dateAdded * 1000))
            if (sortType == SortType.Date && itemDay != day) result += VideoPojo.header(itemDay, item.dateAdded)
            day = itemDay
            result += item
        }
        return result
    }
}
