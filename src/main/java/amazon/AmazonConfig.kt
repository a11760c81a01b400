package amazon

import com.lorrafen.ads.AdNetwork
import mediation.DalvaVelAdUnitConfig
import networkconfig.PostBidUnitsConfig

data class AmazonConfig(
    override val isEnabled: Boolean,
    override val banner: DalvaVelAdUnitConfig,
    override val interstitial: DalvaVelAdUnitConfig,
    override val rewarded: DalvaVelAdUnitConfig,
) : PostBidUnitsConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.AmazonDalvaVel
}
