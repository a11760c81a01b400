package ads.banner

import android.view.View
import ads.bid.Bid
import ads.adapter.AdAdapter
import ads.adapter.AdAdapterConfig

/**
 * Specific interface to work with banners.
 */
internal interface BannerAd2 : Bid {

    /**
     * Returns bid view if available.
     */
    val bannerView: View?

    /**
     * Returns true if an ad is displayed.
     * **/
    val isShowing: Boolean

    /**
     * Set timer to auto hide ad.
     */
    fun setAutoHideDelay(delay: Long)

    /**
     * Creates adapter to work with network specific bid.
     */
    fun createAdapter(
        config: AdAdapterConfig,
    ): AdAdapter

    /**
     * Returns true if bid was displayed with success.
     */
    override fun show(): Boolean
}
