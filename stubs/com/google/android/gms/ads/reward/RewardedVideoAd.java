// Stand-in for the old ads SDK's rewarded video ad (not served).
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

/**
 * Only two of the library's methods; it also has show and setRewardedVideoAdListener.
 */
public interface RewardedVideoAd {
    boolean isLoaded();

    void loadAd(String adUnitId, AdRequest request);
}
