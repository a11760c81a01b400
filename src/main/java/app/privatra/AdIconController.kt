package app.privatra

import api.AdSizeApi

/**
 * Keeps the ad icon size set through the Ads API; null after a reset.
 */
internal class AdIconController : AdSizeApi {

    @Volatile
    var adIconSize: Int? = null

    override fun setAdIconSize(adIconSize: Int) {
        this.adIconSize = adIconSize
    }

    override fun resetAdIconSize() {
        adIconSize = null
    }
}
