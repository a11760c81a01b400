package admob

import admobunits.AdMobNativeConfig
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import mediation.DalvaVelAdUnitConfig
import networkconfig.AdNetworkConfig

data class AdMobConfig(
    override val isEnabled: Boolean,
    val banner: DalvaVelAdUnitConfig,
    val native: AdMobNativeConfig,
    val interstitial: DalvaVelAdUnitConfig,
    val rewarded: DalvaVelAdUnitConfig,
) : AdNetworkConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.AdMob

    override fun isEnabled(adType: AdType, adProvider: AdProvider): Boolean = when (adType) {
        AdType.BANNER -> banner.isEnabled || native.isEnabled
        AdType.INTERSTITIAL -> interstitial.isEnabled
        AdType.REWARDED -> rewarded.isEnabled
    }
}
