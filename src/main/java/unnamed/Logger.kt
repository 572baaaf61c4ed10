/*
 * Writes errors with their stack traces to the Android log under one fixed tag.
 */
package unnamed

import android.util.Log

object Logger {
    private const val TAG = "VideoLibrary"

    @JvmStatic
    fun logError(ex: Throwable, message: String) {
        Log.e(TAG, message, ex)
    }

    @JvmStatic
    fun logException(ex: Throwable) {
        Log.e(TAG, ex.message, ex)
    }
}
