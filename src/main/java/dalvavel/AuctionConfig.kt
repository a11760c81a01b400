package dalvavel

/**
 * A network's place in the post-bid auction: its [priority] and the price it bids at by default.
 */
data class AuctionConfig(
    val priority: Int,
    val defaultPrice: Double
)
