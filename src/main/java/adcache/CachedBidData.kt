package adcache

/**
 * Bid data of a cached ad: how many load cycles reused it, and its dynamic pricing id.
 */
data class CachedBidData(val count: Int, val dynamicPricingId: String?)
