/*
 * Maps each sort choice to the ORDER BY text of the media-store query.
 */
package unnamed

/** Order of a folder's media; AlbumFragment and VideoRepository call it SortOrder. */
enum class SortType(val sql: String) {
    /**
     * _id breaks ties, so rows keep a stable order across offset pages.
     */
    Date("date_added DESC, _id DESC"),
    Filename("_display_name, _id"),
    Size("_size DESC, _id"),
}

typealias SortOrder = SortType
