/*
 * Combines the build flag and the stored purchase into one premium check.
 */
package unnamed;

import android.content.Context;

public final class Premium {

    private Premium() {
    }

    /** A pro build, or ads removed by purchase. */
    public static boolean isPremium(Context context) {
        // The purchase flag is read only when the build is not pro.
        return AppUtils.getApplication(context).isProVersion() || PurchaseUtils.isAdsRemoved(context);
    }
}
