package networkconfig

import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import dalvavel.DalvaVelConfig

/**
 * Config of a post-bid network with one ad unit per ad type: the network serves an ad type while
 * that type's unit is enabled.
 */
interface PostBidUnitsConfig : AdNetworkConfig {
    val banner: DalvaVelConfig
    val interstitial: DalvaVelConfig
    val rewarded: DalvaVelConfig

    override fun isEnabled(adType: AdType, adProvider: AdProvider): Boolean = when (adType) {
        AdType.BANNER -> banner.isEnabled
        AdType.INTERSTITIAL -> interstitial.isEnabled
        AdType.REWARDED -> rewarded.isEnabled
    }
}
