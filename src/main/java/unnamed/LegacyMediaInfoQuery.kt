/*
 * Below API 29 the folder filter matches the _data file path column instead of a relative path.
 */
package unnamed

/** Media-store reads of one folder below API 29, where a folder is a directory path. */
class LegacyMediaInfoQuery : MediaInfoQuery() {
    override fun inFolder(path: String, subfolders: Boolean): Pair<String, Array<String>> {
        // For example, "/sdcard/Movies/" becomes "/sdcard/Movies/%". Without subfolders, rows
        // matching "/sdcard/Movies/%/%" are excluded as well.
        val dir = escape(path.trimEnd('/')) + "/%"
        return if (subfolders) "_data LIKE ? ESCAPE '\\'" to arrayOf(dir)
        else "_data LIKE ? ESCAPE '\\' AND _data NOT LIKE ? ESCAPE '\\'" to arrayOf(dir, "$dir/%")
    }
}
