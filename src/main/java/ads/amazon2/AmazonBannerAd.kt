/*
 * Wraps a fetched Amazon DTBAdView as a banner ad that can be placed in a host container and torn
 * down later.
 */
package ads.amazon2

import android.view.View
import ads.banner.BannerAdBase
import ads.banner.BannerHost
import com.amazon.device.ads.DTBAdView
import ui.ViewUtils
import params.AdLoadParams
import bids.BidInfo

public class AmazonBannerAd(bidInfo: BidInfo, adLoadParams: AdLoadParams, val adView: DTBAdView, val listenerProxy: BannerListenerProxy, val bannerContainer: BannerHost) : BannerAdBase(bidInfo, adLoadParams) {
    private var _view: DTBAdView? = adView

    override val view: DTBAdView?
        get() = _view

    init {
        // Sends later open and click callbacks from the shared proxy to this ad's handleEvent.
        listenerProxy.delegate = BannerListenerAdapter(this)
    }

    override fun show(): Boolean {
        val view = view
        // The view is attached only when handleEvent(1) accepts the event; after destroy the view
        // is null, so show returns false.
        if (view != null && handleEvent(1)) {
            bannerContainer.addOverlay(view)

            view.visibility = View.VISIBLE

            return true
        }
        return false
    }

    override fun destroy() {
        // Clearing the delegate first keeps proxy callbacks from reaching an ad that is being torn
        // down.
        listenerProxy.delegate = null
        adView.destroy()
        _view?.let {
            it.visibility = View.GONE

            ViewUtils.detach(it)
        }
        _view = null
        super.destroy()
    }
}
