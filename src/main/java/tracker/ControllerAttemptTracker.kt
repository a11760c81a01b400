package tracker

import bidding.BidResult
import com.lorrafen.ads.AdNetwork

/**
 * The last load attempt of each mediation: started, and how it finished.
 */
class ControllerAttemptTracker {

    class Result(
        val network: AdNetwork?,
        val price: Double?,
        val error: String?,
        val bidResult: BidResult?
    )

    val started = mutableSetOf<AdNetwork>()
    val finished = mutableMapOf<AdNetwork, Result>()

    fun onAttemptStarted(type: AdNetwork) {
        started += type
        finished.remove(type)
    }

    fun onAttemptFinished(
        type: AdNetwork,
        network: AdNetwork? = null,
        price: Double? = null,
        error: String? = null,
        bidResult: BidResult? = null
    ) {
        started -= type
        finished[type] = Result(network, price, error, bidResult)
    }
}
