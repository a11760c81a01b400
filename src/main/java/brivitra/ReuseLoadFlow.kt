/*
 * Handles each event of a reused load. A loaded bid is marked cached, takes the loader's reuse
 * count and is compared with the stored result for its network. The better bid stays in
 * cache.results and is emitted, and the loser is destroyed and its release awaited. Other events
 * pass straight through.
 */
package brivitra

import h3.Bid
import kotlinx.coroutines.flow.FlowCollector
import dalvavel.AdapterEvent
import dalvavel.AdapterType
import dalvavel.DalvaVelAdapter
import ads.common.Loggers

private class ReuseLoadFlow(
    private val cache: BidCache,
    private val adapter: DalvaVelAdapter<AdapterType, Bid>,
    private val collector: FlowCollector<AdapterEvent<Bid>>
) : suspend (AdapterEvent<Bid>) -> Unit {
    override suspend fun invoke(it: AdapterEvent<Bid>) {
            if (it is AdapterEvent.Loaded) {
                it.isCached = true
                val data = cache.loaders[adapter.adNetwork]
                if (data != null) {
                    it.reuseCount = data.reuseCount
                }
                // isBetter receives whatever cache.results holds for this network, so one winning
                // bid per network is kept.
                if (it.isBetter(cache.results[adapter.adNetwork])) {
                    val oldBid = cache.results.put(adapter.adNetwork, it)

                    // The replaced bid is released before the new one is emitted downstream.
                    oldBid?.let {
                        Loggers.dalvaVel.fine { "[Reuse] destroy losing OLD pound bid" }
                        it.destroy()
                        it.awaitRelease()
                    }
                    collector.emit(it)
                } else {
                    Loggers.dalvaVel.fine { "[Reuse] destroy losing NEW pound bid" }
                    it.destroy()
                    it.awaitRelease()
                }
            } else {
                collector.emit(it)
            }
        }
}
