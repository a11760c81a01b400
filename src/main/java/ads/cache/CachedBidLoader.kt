/*
 * Returns a stored bid instead of loading a new one. Once a response sits in the atomic reference,
 * every later loadBid call logs at FINE and returns it. Before that, the call goes to the parent
 * loader. Nothing in this class clears the stored value.
 */
package ads.cache

import ads.easyads.logging.BidLog
import ads.amazon.AmazonWrapper
import ads.amazon.FetchResult
import c6.BidLoader
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level

/**
 * [BidLoader] that keeps the received response and returns it instead of loading a new bid.
 */
abstract class CachedBidLoader(
    wrapper: AmazonWrapper,
    name: String
) : BidLoader(wrapper, name) {

    /**
     * Holds at most one response. setResponse overwrites it, and it stays empty (null) until the
     * first set.
     */
    val cachedResponse = AtomicReference<FetchResult>()

    final override suspend fun loadBid(): FetchResult? {
        // The value is read once, so the null check and the return use the same snapshot even if
        // another thread calls setResponse meanwhile.
        val cached = cachedResponse.get()
        return if (cached != null) {
            val log = BidLog
            val level = Level.FINE
            if (log.isEnabled) {
                log.logger.log(level, "$name load bid failed: already loaded")
            }
            cached
        } else {
            super.loadBid()
        }
    }

    final override fun setResponse(response: FetchResult) {
        cachedResponse.set(response)
    }
}
