package mediation

import dalvavel.AuctionConfig
import dalvavel.DalvaVelConfig
import java.util.TreeMap

/**
 * Post-bid settings of one network for one ad type: its ad units keyed by price.
 */
data class DalvaVelAdUnitConfig(
    val adUnits: TreeMap<Double, String>,
    override val auctionConfig: AuctionConfig,
    override val isEnabled: Boolean,
) : DalvaVelConfig
