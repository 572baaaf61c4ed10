/*
 * Builds the app's store page address from its package name and opens it for rating.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public final class RateUtils {
    static final String KEY_RATED = "rated";

    private RateUtils() {
    }

    static String storeUrl(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    /** Opens the app's store page and records in the editor that the user went to rate. */
    public static void rateApp(Context context, String appName, SharedPreferences.Editor editor) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl(context))));
        // The flag goes through the caller's editor, so it lands in that editor's preferences
        // file. It is set as soon as the page opens, whether or not the user rates.
        editor.putBoolean(KEY_RATED, true).apply();
    }
}
