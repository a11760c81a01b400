// Stand-in for Smaato's InterstitialCsmAdLoader (com.smaato.sdk.interstitial.model.csm), reached by a
// branch of the merged class app.billing2.DelegateAdapter that the program never runs; matches nothing.
package com.smaato.sdk.interstitial.model.csm;

import com.smaato.sdk.interstitial.csm.SMAInterstitialNetworkEvent;

public class InterstitialCsmAdLoader {
    public static boolean c(String name, SMAInterstitialNetworkEvent event) {
        return false;
    }
}
