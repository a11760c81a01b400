/*
 * Wraps a loaded banner view as a BaseBannerAd. Construction installs the display and click
 * listener on the view. show makes the view visible only when the base accepts event 1, and
 * destroy detaches the view.
 */
package maxbanner

import admeta.AdMetadata
import android.view.View
import bannerads.BaseBannerAd
import maxsdk.AdInfo
import priceceiling.PriceCeiling

class MaxBannerAd(
    view: MaxBannerView,
    adInfo: AdInfo,
    metadata: AdMetadata,
    priceCeiling: PriceCeiling,
) : BaseBannerAd(adInfo, metadata) {

    private var view: MaxBannerView? = view
    override val ready: Boolean = true

    init {
        view.setListener(BannerAdListener(this, priceCeiling))
    }

    override fun getView(): View? {
        return view
    }

    override fun show(): Boolean {
        val view = view
        return if (view != null && notifyEvent(1)) {
            view.visibility = View.VISIBLE
            true
        } else {
            false
        }
    }

    override fun destroy() {
        view?.apply {
            setListener(null)
            visibility = View.GONE
            removeAllViews()
            // Clearing the flag lets the mediator manager claim this view again for a later load.
            inUse.set(false)
        }
        view = null
        super.destroy()
    }
}
