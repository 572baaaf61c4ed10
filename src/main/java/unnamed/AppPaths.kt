/*
 * Returns the standard Movies directory name, not a full path.
 */
package unnamed

import android.os.Environment

object AppPaths {
    /** Albums under this folder are kept in every scan. */
    fun excludedFolder(): String = Environment.DIRECTORY_MOVIES
}
