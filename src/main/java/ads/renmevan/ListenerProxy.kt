/*
 * Serves as the single listener given to the SDK view and forwards each callback to a swappable
 * target; when no target is set, callbacks are dropped.
 */
package ads.renmevan

import net.pubnative.lite.sdk.views.PNAdView

internal class ListenerProxy : PNAdView.Listener {

    var listener: DefaultAdListener? = null

    override fun onAdLoaded() {
        listener?.onAdLoaded()
    }

    override fun onAdLoadFailed(throwable: Throwable?) {
        listener?.onAdLoadFailed(throwable)
    }

    override fun onAdImpression() {
        listener?.onAdImpression()
    }

    override fun onAdClick() {
        listener?.onAdClick()
    }
}
