// Stand-in for the Google Mobile Ads SDK's reward (com.google.android.gms.ads.rewarded.RewardItem),
// the interface that app.reward.RewardItemImpl implements.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
