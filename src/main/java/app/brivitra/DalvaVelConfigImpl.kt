/*
 * Builds general post-bidding configurations through a factory that passes each argument to a
 * private data class and returns it typed as DalvaVelConfig.
 */
package app.brivitra

internal fun DalvaVelConfig(
    enabled: Boolean,
    reuseEnabled: Boolean,
    auctionTimeoutMillis: Long,
    minPrice: Double,
    priceFloorStep: Double,
    poundConfig: DalvaVelPoundConfig
): DalvaVelConfig = DalvaVelConfigImpl(
    isEnabled = enabled,
    isReuseEnabled = reuseEnabled,
    auctionTimeoutMillis = auctionTimeoutMillis,
    minPrice = minPrice,
    priceFloorStep = priceFloorStep,
    poundConfig = poundConfig
)

/**
 * Unlike the banner variant, reuse is chosen by the caller; priceFloorStep is private and only
 * takes part in equality, hashing and toString.
 */
private data class DalvaVelConfigImpl(
    override val isEnabled: Boolean,
    override val isReuseEnabled: Boolean,
    override val auctionTimeoutMillis: Long,
    override val minPrice: Double,
    private val priceFloorStep: Double,
    override val poundConfig: DalvaVelPoundConfig
) : DalvaVelConfig
