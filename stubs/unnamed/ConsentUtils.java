// Stand-in for the user-messaging (consent) SDK as the app wraps it (not served): no consent form
// exists here, so gathering ends at once with ads allowed, and privacy options are offered.
package unnamed;

import android.app.Activity;

public final class ConsentUtils {
    private static boolean consentGathered;

    private ConsentUtils() {
    }

    /** Gathers consent (no form to show), then runs onDone on the UI thread. */
    public static void gatherConsent(Activity activity, Runnable onDone) {
        activity.runOnUiThread(() -> {
            consentGathered = true;
            onDone.run();
        });
    }

    /** Whether ads may be requested: once consent was gathered. */
    public static boolean canRequestAds() {
        return consentGathered;
    }

    public static boolean isPrivacyOptionsRequired() {
        return true;
    }

    /** Shows the privacy options form: there is none, so it is dismissed at once. */
    public static void showPrivacyOptionsForm(Activity activity, Runnable onDismissed) {
        activity.runOnUiThread(onDismissed);
    }
}
