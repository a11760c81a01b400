package inneractive

import com.lorrafen.ads.AdNetwork
import networkconfig.PostBidUnitsConfig
import solrorel.InneractiveDalvaVelConfigImpl

data class InneractiveConfig(
    override val isEnabled: Boolean,
    val appKey: String,
    override val banner: InneractiveDalvaVelConfigImpl,
    override val interstitial: InneractiveDalvaVelConfigImpl,
    override val rewarded: InneractiveDalvaVelConfigImpl,
) : PostBidUnitsConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.InneractiveDalvaVel
}
