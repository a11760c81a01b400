/*
 * Supplies a disabled post-bidding configuration: both flags false, timeout and price zero, and a
 * disabled pound config with no steps or networks.
 */
package app.brivitra

internal class DefaultDalvaVelConfig : DalvaVelConfig {

    override val isEnabled: Boolean
        get() = false

    override val isReuseEnabled: Boolean
        get() = false

    override val auctionTimeoutMillis: Long
        get() = 0L

    override val minPrice: Double
        get() = 0.0

    /**
     * Created once per instance, so every read, including those made through
     * NoOpBannerDalvaVelConfig, returns the same object.
     */
    override val poundConfig: DalvaVelPoundConfig = DalvaVelPoundConfig(false, 0, 0, false, 0.0, emptyList(), emptySet())
}
