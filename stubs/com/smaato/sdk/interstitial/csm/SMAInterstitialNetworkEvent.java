// Stand-in for Smaato's SMAInterstitialNetworkEvent (com.smaato.sdk.interstitial.csm), reached by a
// branch of the merged class app.billing2.DelegateAdapter that the program never runs; holds nothing.
package com.smaato.sdk.interstitial.csm;

public class SMAInterstitialNetworkEvent {
}
