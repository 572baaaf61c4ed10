package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;

/** Keeps one rewarded video ad (second key) loaded. */
public final class RewardedBannerManager {
    private static final RewardedBannerManager INSTANCE = new RewardedBannerManager();

    private asc rewardedAd;

    private RewardedBannerManager() {
    }

    public static RewardedBannerManager getInstance() {
        return INSTANCE;
    }

    public void load(Activity activity) {
        if (rewardedAd == null) {
            rewardedAd = MobileAds.getRewardedVideoAdInstance(activity.getApplicationContext());
        }
        if (!rewardedAd.a()) {
            rewardedAd.a(AppUtils.getApplication(activity).getSecondKey(), new ale.a().a());
        }
    }
}
