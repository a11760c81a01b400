package banner

import androidx.annotation.Px
import bannerview.BannerPosition

/**
 * The banner part of the public Ads API.
 */
interface BannerAdApi {

    fun calculateBannerHeight(percent: Int): Int

    @Px
    fun getBannerHeight(): Int

    fun showBanner(screenName: String, position: BannerPosition, offset: Int)

    fun enableBanner()

    fun hideBanner()

    fun disableBanner()
}
