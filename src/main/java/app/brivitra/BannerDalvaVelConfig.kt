package app.brivitra

/**
 * Configuration for banner post-bidding.
 */
internal sealed interface BannerDalvaVelConfig : DalvaVelConfig {

    /**
     * Indicates if precache is enabled.
     */
    val isPrecacheEnabled: Boolean

    /**
     * Indicates if adaptive banner should be used.
     */
    val isAdaptive: Boolean

    /**
     * Price multiplier used for precaching.
     */
    val precachePriceMultiplier: Double

    /**
     * Precache time in millis.
     */
    val precacheTimeMillis: Long
}
