// Stand-in for RenlaRix's interstitial ad (com.renlarix.sdk.RenlaRixInterstitialAd), reached by a
// branch of the merged class app.billing2.DelegateAdapter that the program never runs; does nothing.
package com.renlarix.sdk;

public class RenlaRixInterstitialAd {
    public static void e(RenlaRixInterstitialAd target, String value) {
    }
}
