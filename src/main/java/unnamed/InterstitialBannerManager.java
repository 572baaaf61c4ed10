package unnamed;

import android.app.Activity;

/** Loads the app's interstitial ad (first key) and shows it when the ad asks to be shown. */
public final class InterstitialBannerManager {
    private static final InterstitialBannerManager INSTANCE = new InterstitialBannerManager();

    private alh interstitial;

    private InterstitialBannerManager() {
    }

    public static InterstitialBannerManager getInstance() {
        return INSTANCE;
    }

    public void load(Activity activity) {
        final alh ad = new alh(activity.getApplicationContext());
        interstitial = ad;
        ad.a(AppUtils.getApplication(activity).getFirstKey());
        ad.a(new alc() {
            @Override
            public void a(int errorCode) {
                if (interstitial == ad) {
                    interstitial = null;
                }
            }

            @Override
            public void c() {
            }

            @Override
            public void a() {
                ad.a();
            }
        });
        ad.a(new ale.a().a());
    }
}
