/*
 * Starts the main and bidding loaders at the same time as two child coroutines of the given scope.
 * Each child calls its loader's load with the same params and placement. invoke returns right
 * after launching them and does not wait for either load.
 */
package app.mediator.auction

import app.serverevents.Bid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import placement.Placement

internal class StartAuctionCoroutine<AdT : Bid, P>(
    private val auction: AdAuction<AdT, P>,
    private val params: P,
    private val placement: Placement
) {

    private inner class MainLoadCoroutine {
        suspend operator fun invoke() {
            loader.load(params, placement)
        }
        /**
         * The loader is read from the auction when each inner object is created.
         */
        private val loader = auction.mainLoader
    }

    private inner class BiddingLoadCoroutine {
        suspend operator fun invoke() {
            loader.load(params, placement)
        }
        private val loader = auction.biddingLoader
    }

    suspend operator fun invoke(scope: CoroutineScope) {
        scope.launch {  MainLoadCoroutine().invoke() }
        scope.launch { BiddingLoadCoroutine().invoke() }
    }
}
