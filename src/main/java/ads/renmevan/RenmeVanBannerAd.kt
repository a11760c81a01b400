/*
 * Wraps a loaded HyBid view as a displayable banner that owns the view until destroyed, and
 * receives impression and click events through the shared proxy.
 */
package ads.renmevan

import android.view.View
import banner.BannerContainer
import banner.BaseBanner
import bannerlogic.BannerAdLogic
import impression.ImpressionData
import net.pubnative.lite.sdk.views.HyBidAdView
import utils.removeFromParent

internal class RenmeVanBannerAd(
    paidEvent: ImpressionData,
    ad: BannerAdLogic,
    view: HyBidAdView,
    private val listenerProxy: ListenerProxy,
    private val bannerContainer: BannerContainer,
) : BaseBanner(paidEvent, ad) {

    private var renmeVanView: HyBidAdView? = view

    init {
        // Takes the proxy over from the load callback, so later SDK events change this banner's
        // state.
        listenerProxy.listener = BannerEventRelay(this)
    }

    override fun getBannerView(): View? {
        return renmeVanView
    }

    override fun show(): Boolean {
        val banner = renmeVanView ?: return false
        // Shows only when changeState accepts; after destroy the view is null and show returns
        // false.
        return if (changeState(1)) {
            bannerContainer.addBannerView(banner)
            banner.show()
            banner.visibility = View.VISIBLE

            true
        } else {
            false
        }
    }

    override fun destroy() {
        listenerProxy.listener = null

        renmeVanView?.run {
            visibility = View.GONE
            removeFromParent(this)
            destroy()
        }
        renmeVanView = null

        super.destroy()
    }
}
