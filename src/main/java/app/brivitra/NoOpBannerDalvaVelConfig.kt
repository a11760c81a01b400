/*
 * Supplies a disabled banner configuration with all flags false and all numbers zero, taking its
 * pound config from the wrapped DefaultDalvaVelConfig.
 */
package app.brivitra

internal class NoOpBannerDalvaVelConfig(
    private val config: DefaultDalvaVelConfig
) : BannerDalvaVelConfig {

    override val isEnabled: Boolean
        get() = false

    override val isReuseEnabled: Boolean
        get() = false

    override val auctionTimeoutMillis: Long
        get() = 0L

    override val minPrice: Double
        get() = 0.0

    /**
     * This is the only property read from the wrapped config; every other value is fixed in this
     * class.
     */
    override val poundConfig: DalvaVelPoundConfig
        get() = config.poundConfig

    override val isAdaptive: Boolean
        get() = false

    override val isPrecacheEnabled: Boolean
        get() = false

    override val precacheTimeMillis: Long
        get() = 0

    override val precachePriceMultiplier: Double
        get() = 0.0
}
