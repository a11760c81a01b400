/*
 * Gives every PNAdView listener callback an empty body, so subclasses override only the events
 * they handle.
 */
package ads.renmevan

import net.pubnative.lite.sdk.views.PNAdView

internal abstract class DefaultAdListener : PNAdView.Listener {
    override fun onAdLoaded() {
        // no-op
    }

    override fun onAdLoadFailed(throwable: Throwable?) {
        // no-op
    }

    override fun onAdImpression() {
        // no-op
    }

    override fun onAdClick() {
        // no-op
    }
}
