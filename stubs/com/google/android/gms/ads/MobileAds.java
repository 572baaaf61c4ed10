// Stand-in for the ads SDK's MobileAds (not served): nothing to start, so it reports done at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public interface OnInitializationCompleteListener {
        void onInitializationComplete();
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Called synchronously and with no InitializationStatus, which the library's listener
        // receives once startup completes.
        listener.onInitializationComplete();
    }

    /** The rewarded video ad: no ad network, so a load never fills and nothing is ever loaded. */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd() {
            @Override
            public boolean isLoaded() {
                return false;
            }

            @Override
            public void loadAd(String adUnitId, AdRequest request) {
            }
        };
    }
}
