/*
 * Reads a play list passed as an intent extra and shares the app through the system chooser.
 */
package unnamed

import android.app.Activity
import android.content.Intent

object IntentUtils {
    /** The intent's "playList" extra when it is a list, else null. */
    @Suppress("DEPRECATION")
    fun getPlayList(intent: Intent?): List<*>? = intent?.extras?.get("playList") as? List<*>

    fun shareApp(activity: Activity, appName: String) {
        // The share text is filled from a string resource with the app name and the store page
        // address that RateUtils builds from the package name.
        val text = activity.getString(R.string.share_app_text, appName, RateUtils.storeUrl(activity))
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // The chooser is titled with the app name.
        activity.startActivity(Intent.createChooser(send, appName))
    }
}
