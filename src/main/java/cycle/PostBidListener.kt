package cycle

/**
 * Told of the price of each post-bid banner the precache cycle loads.
 */
interface PostBidListener {
    fun onPrecacheDalvaVelLoaded(price: Double)
}
