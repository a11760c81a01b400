package smaato

import com.lorrafen.ads.AdNetwork
import mediation.DalvaVelAdUnitConfig
import networkconfig.PostBidUnitsConfig

data class SmaatoConfig(
    override val isEnabled: Boolean,
    val appKey: String,
    override val banner: DalvaVelAdUnitConfig,
    override val interstitial: DalvaVelAdUnitConfig,
    override val rewarded: DalvaVelAdUnitConfig,
) : PostBidUnitsConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.SmaatoDalvaVel
}
