// Stand-in for the old ads SDK's interstitial ad (not served): a load never fills, so the
// listener hears a no-fill error and nothing is ever shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    static final int ERROR_CODE_NO_FILL = 3;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /** Unused, as nothing is requested. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Reports no fill. */
    public void loadAd(AdRequest request) {
        if (listener != null) {
            // Called inside loadAd; the library reports a failed load later, asynchronously.
            listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }

    /** Never loaded, so nothing to show. */
    public void show() {
    }
}
