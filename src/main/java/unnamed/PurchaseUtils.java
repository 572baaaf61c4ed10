/*
 * Stores the remove-ads flag as one boolean in the default shared preferences.
 */
package unnamed;

import android.content.Context;

/** The record of a remove-ads purchase, written only after the purchase is made. */
public final class PurchaseUtils {

    private static final String KEY_ADS_REMOVED = "ads_removed";

    private PurchaseUtils() {
    }

    public static boolean isAdsRemoved(Context context) {
        // A missing key reads as false, so a fresh install counts as not purchased.
        return PreferenceUtils.getDefaultPreferences(context).getBoolean(KEY_ADS_REMOVED, false);
    }

    public static void setAdsRemoved(Context context, boolean removed) {
        // apply writes to disk asynchronously, while the in-memory value can be read at once.
        PreferenceUtils.getDefaultPreferences(context).edit().putBoolean(KEY_ADS_REMOVED, removed).apply();
    }
}
