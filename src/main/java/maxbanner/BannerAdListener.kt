/*
 * Handles callbacks for a banner view. Each display is recorded in the banner price ceiling, and
 * each click is passed to the owning ad as event code 2.
 */
package maxbanner

import com.applovin.mediation.MaxAd
import com.lorrafen.ads.AdType
import priceceiling.PriceCeiling

class BannerAdListener(
    private val banner: MaxBannerAd,
    private val priceCeiling: PriceCeiling
) : MaxBannerListenerBase() {

    override fun onAdDisplayed(maxAd: MaxAd) {
        priceCeiling.record(AdType.BANNER)
    }

    override fun onAdClicked(ad: MaxAd) {
        banner.notifyEvent(2)
    }
}
