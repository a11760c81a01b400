/*
 * Binds a post-bid bidder to a fixed ad network. Prices and the enabled flag are read through the
 * subclass's adConfig on every access, and initialization comes from the TikTokConfig passed in.
 */
package ads.tiktok

import app.pangle.PangleDalvaVelConfig
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.Price
import v9.TikTokConfig
import wa.BidderBase
import java.util.SortedMap

/**
 * Base post bid bidder for TikTok.
 */
internal abstract class TikTokBidderBase(
    val config: TikTokConfig
) : BidderBase<String>() {

    final override val adNetwork: AdNetwork = AdNetwork.TikTokDalvaVel

    /**
     * A getter rather than a stored value, so later changes to adConfig show up on the next read.
     */
    final override val prices: SortedMap<Price, String>
        get() = adConfig.prices

    final override val isEnabled: Boolean
        get() = adConfig.isEnabled

    final override val isInitialized: Boolean
        get() = config.isInitialized

    abstract override val adConfig: PangleDalvaVelConfig
}
