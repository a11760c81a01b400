/*
 * Post-bid settings for one Ogury ad type: enable flag, auction config, sorted ad units.
 */
package ogury

import dalvavel.AuctionConfig
import dalvavel.DalvaVelConfig
import java.util.TreeMap

data class OguryDalvaVelConfigImpl(
    override val isEnabled: Boolean,
    override val auctionConfig: AuctionConfig,
    val adUnits: TreeMap<*, *>
) : DalvaVelConfig
