// Stand-in for the old ads SDK's rewarded-video reward (not served).
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
