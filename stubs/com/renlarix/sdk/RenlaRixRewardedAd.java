// Stand-in for RenlaRix's rewarded ad (com.renlarix.sdk.RenlaRixRewardedAd), reached by a branch of the merged class consent.impl.MultiAdapterCallback, which nothing here creates; does nothing.
package com.renlarix.sdk;

public class RenlaRixRewardedAd {
    public static void d(RenlaRixRewardedAd target, String value) {
    }
}
