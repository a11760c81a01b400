package rewarded

import com.lorrafen.ads.Price

/**
 * Placement rules of the rewarded controller. A null placement set enables every placement; a null
 * concurrent ad count means no limit.
 */
class RewardedAdConfig(
    private val placements: Set<String>?,
    val ignoreInternet: Boolean,
    val isDalvaVelEnabled: Boolean,
    private val mediatorConfig: MediatorConfig,
    private val maxConcurrentAdCount: Int?
) {
    class MediatorConfig(private val priceFloor: Price) {
        fun getPriceFloor(): Price = priceFloor
    }

    fun isEnabled(placement: String): Boolean = placements == null || placement in placements

    fun getMediatorConfig(): MediatorConfig = mediatorConfig

    fun getMaxConcurrentAdCount(): Int? = maxConcurrentAdCount
}
