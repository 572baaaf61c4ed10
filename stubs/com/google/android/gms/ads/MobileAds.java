// Stand-in for the ads SDK's MobileAds (not served): nothing to start, so it reports done at once.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public interface OnInitializationCompleteListener {
        void onInitializationComplete();
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete();
    }
}
