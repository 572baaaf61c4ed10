// Stand-in for the ads SDK's MobileAds (not served): nothing to start, so it reports done at once.
package com.google.android.gms.ads;

import android.content.Context;

import unnamed.ale;
import unnamed.asc;

public class MobileAds {

    public interface OnInitializationCompleteListener {
        void onInitializationComplete();
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete();
    }

    /** The rewarded video ad: no ad network, so a load never fills and nothing is ever loaded. */
    public static asc getRewardedVideoAdInstance(Context context) {
        return new asc() {
            @Override
            public boolean a() {
                return false;
            }

            @Override
            public void a(String adUnitId, ale request) {
            }
        };
    }
}
