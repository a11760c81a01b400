/*
 * Gives a DalvaVelConfig its enabled flag and auction config, and adds a sorted map of placement
 * ids.
 */
package solrorel

import java.util.TreeMap
import dalvavel.AuctionConfig
import dalvavel.DalvaVelConfig

data class InneractiveDalvaVelConfigImpl(
        override val isEnabled:Boolean,
        val placementIds: TreeMap<*,*>,
        override val auctionConfig: AuctionConfig,
)  : DalvaVelConfig
