// Stand-in for the old ads SDK's interstitial ad (not served): a load never fills, so the
// listener hears a no-fill error and nothing is ever shown.
package unnamed;

import android.content.Context;

public class alh {
    static final int ERROR_CODE_NO_FILL = 3;
    private alc listener;

    public alh(Context context) {
    }

    /** Sets the ad unit id: unused, as nothing is requested. */
    public void a(String adUnitId) {
    }

    /** Sets the listener. */
    public void a(alc listener) {
        this.listener = listener;
    }

    /** Loads: reports no fill. */
    public void a(ale request) {
        if (listener != null) {
            listener.a(ERROR_CODE_NO_FILL);
        }
    }

    /** Shows: never loaded, so nothing to show. */
    public void a() {
    }
}
