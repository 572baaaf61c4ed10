/*
 * Keeps one process-wide instance whose load call builds a fresh interstitial ad on the
 * application context with the app's first ad key. The ad shows itself as soon as it has loaded.
 * The field always points at the newest ad.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/** Loads the app's interstitial ad (first key) and shows it when the ad asks to be shown. */
public final class InterstitialBannerManager {
    private static final InterstitialBannerManager INSTANCE = new InterstitialBannerManager();

    private InterstitialAd interstitial;

    private InterstitialBannerManager() {
    }

    public static InterstitialBannerManager getInstance() {
        return INSTANCE;
    }

    public void load(Activity activity) {
        final InterstitialAd ad = new InterstitialAd(activity.getApplicationContext());
        interstitial = ad;
        ad.setAdUnitId(AppUtils.getApplication(activity).getFirstKey());
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Comparing with the captured ad keeps a late failure of an older ad from clearing
                // a newer one that a later load call created.
                if (interstitial == ad) {
                    interstitial = null;
                }
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLoaded() {
                // The ad is shown straight from the load callback, with no check on the state of
                // the activity that asked for it.
                ad.show();
            }
        });
        ad.loadAd(new AdRequest.Builder().build());
    }
}
