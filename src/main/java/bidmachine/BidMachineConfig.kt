package bidmachine

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import mediation.DalvaVelAdUnitConfig
import networkconfig.AdNetworkConfig

data class BidMachineConfig(
    override val isEnabled: Boolean,
    val banner: DalvaVelAdUnitConfig,
    val interstitial: DalvaVelAdUnitConfig,
    val rewarded: DalvaVelAdUnitConfig,
) : AdNetworkConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.BidMachineDalvaVel

    override fun isEnabled(adType: AdType, adProvider: AdProvider): Boolean = when (adType) {
        AdType.BANNER -> banner.isEnabled
        AdType.INTERSTITIAL -> interstitial.isEnabled
        AdType.REWARDED -> rewarded.isEnabled
    }
}
