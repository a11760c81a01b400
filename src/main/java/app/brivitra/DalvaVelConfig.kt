package app.brivitra

/**
 * Configuration for post-bidding.
 */
internal sealed interface DalvaVelConfig {

    /**
     * Indicates if post-bidding is enabled.
     */
    val isEnabled: Boolean

    /**
     * Indicates if reuse is enabled.
     */
    val isReuseEnabled: Boolean

    /**
     * Auction timeout in millis.
     */
    val auctionTimeoutMillis: Long

    /**
     * Minimal price.
     */
    val minPrice: Double

    /**
     * Pound configuration.
     */
    val poundConfig: DalvaVelPoundConfig
}
