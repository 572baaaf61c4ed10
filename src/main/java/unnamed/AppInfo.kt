/*
 * The folder name comes from a string resource, so it follows the app's resources; the file prefix
 * is fixed.
 */
package unnamed

import android.content.Context

object AppInfo {
    /** The folder, under the shared Movies folder, that holds the app's rotated videos. */
    fun getFolderName(context: Context): String = context.getString(R.string.folder_name)

    /** The name prefix of a rotated video's file. */
    fun getFilePrefix(): String = "rotated"
}
