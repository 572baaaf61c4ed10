/*
 * Holds the process-wide rewarded video ad object and asks it to load with the app's second ad
 * key. The object is created once from the application context and reused on every later call. A
 * new ad is requested only while the current one is not loaded.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

/** Keeps one rewarded video ad (second key) loaded. */
public final class RewardedBannerManager {
    private static final RewardedBannerManager INSTANCE = new RewardedBannerManager();

    private RewardedVideoAd rewardedAd;

    private RewardedBannerManager() {
    }

    public static RewardedBannerManager getInstance() {
        return INSTANCE;
    }

    public void load(Activity activity) {
        if (rewardedAd == null) {
            rewardedAd = MobileAds.getRewardedVideoAdInstance(activity.getApplicationContext());
        }
        if (!rewardedAd.isLoaded()) {
            rewardedAd.loadAd(AppUtils.getApplication(activity).getSecondKey(), new AdRequest.Builder().build());
        }
    }
}
