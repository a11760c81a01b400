/*
 * Builds banner post-bidding configurations: the factory maps its arguments onto a private data
 * class, so callers only see the BannerDalvaVelConfig interface. Reuse is always off for banners,
 * and the price floor step stays private to the data class.
 */
package app.brivitra

/**
 * Takes precacheEnabled as a plain argument and passes it on to back isPrecacheEnabled;
 * isReuseEnabled is left at its default of false.
 */
internal fun BannerDalvaVelConfig(
    enabled: Boolean,
    auctionTimeoutMillis: Long,
    minPrice: Double,
    priceFloorStep: Double,
    poundConfig: DalvaVelPoundConfig,
    isAdaptive: Boolean,
    precacheEnabled: Boolean,
    precacheTimeMillis: Long,
    precachePriceMultiplier: Double
): BannerDalvaVelConfig = BannerDalvaVelConfigImpl(
    isEnabled = enabled,
    auctionTimeoutMillis = auctionTimeoutMillis,
    minPrice = minPrice,
    priceFloorStep = priceFloorStep,
    poundConfig = poundConfig,
    isAdaptive = isAdaptive,
    precacheEnabled = precacheEnabled,
    precacheTimeMillis = precacheTimeMillis,
    precachePriceMultiplier = precachePriceMultiplier
)

/**
 * Data class equality and hashing compare every constructor property, including the private
 * priceFloorStep.
 */
private data class BannerDalvaVelConfigImpl(
    override val isEnabled: Boolean,
    override val isReuseEnabled: Boolean = false,
    override val auctionTimeoutMillis: Long,
    override val minPrice: Double,
    private val priceFloorStep: Double,
    override val poundConfig: DalvaVelPoundConfig,
    override val isAdaptive: Boolean,
    private val precacheEnabled: Boolean,
    override val precacheTimeMillis: Long,
    override val precachePriceMultiplier: Double
) : BannerDalvaVelConfig {

    // Exposes the stored precacheEnabled under the name the interface requires.
    override val isPrecacheEnabled: Boolean
        get() = precacheEnabled
}
