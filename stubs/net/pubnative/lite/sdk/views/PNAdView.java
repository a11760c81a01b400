// Stand-in for Verve HyBid's ad view (net.pubnative.lite.sdk.views.PNAdView), with its Listener
// interface, whose callbacks ads.renmevan's DefaultAdListener and ListenerProxy implement.
package net.pubnative.lite.sdk.views;

public class PNAdView {
    public interface Listener {
        void onAdLoaded();

        void onAdLoadFailed(Throwable throwable);

        void onAdImpression();

        void onAdClick();
    }
}
