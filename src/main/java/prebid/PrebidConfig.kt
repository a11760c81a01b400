package prebid

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.ads.MediationNetworkPolicy
import networkconfig.AdNetworkConfig

data class PrebidConfig(
    override val isEnabled: Boolean,
    val appKey: String,
    val mediator: MediationNetworkPolicy,
    val banner: PrebidAdUnitConfig,
    val interstitial: PrebidAdUnitConfig,
    val rewarded: PrebidAdUnitConfig,
    val bannerSlot: PrebidSlotConfig,
    val interstitialSlot: PrebidSlotConfig,
    val customParams: Map<String, String>,
) : AdNetworkConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.Unknown

    override fun isEnabled(adType: AdType, adProvider: AdProvider): Boolean = when (adType) {
        AdType.BANNER -> banner.isEnabled || bannerSlot.isEnabled
        AdType.INTERSTITIAL -> interstitial.isEnabled || interstitialSlot.isEnabled
        AdType.REWARDED -> rewarded.isEnabled
    }
}
