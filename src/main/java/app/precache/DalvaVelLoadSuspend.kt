package app.precache

import com.lorrafen.ads.Price
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.BannerLog
import dalvavel.DalvaVelRequest
import result.PostBidOutcome

/**
 * Runs one post-bid load for the cycle and always ends it through finishDalvaVel, on success or
 * failure.
 */
private class DalvaVelLoadSuspend(
    private val cycle: PrecacheDalvaVelBanner,
    private val priceFloor: Price?,
) {

    suspend fun loadDalvaVel() {
        // The load runs on Dispatchers.Default; finishDalvaVel below runs back on the caller's
        // dispatcher.
        val dalvaVelResult = withContext(Dispatchers.Default) {
            try {
                cycle.provider.load(
                    priceFloor,
                    DalvaVelRequest(
                        adUnit = cycle.adUnit.data,
                        floors = cycle.config.dalvaVelConfig.priceFloor,
                        name = cycle.name,
                        loadState = cycle.loadState,
                    )
                )
            } catch (t: Throwable) {
                BannerLog.e(t) { "${cycle.logPrefix()} DalvaVel finished with exception" }
                // Any Throwable becomes a Failure; a null message becomes an empty string.
                PostBidOutcome.Failure(t.message.orEmpty())
            }
        }
        BannerLog.i { "${cycle.logPrefix()} DalvaVel finished with $dalvaVelResult" }
        val errorMessage = (dalvaVelResult as? PostBidOutcome.Failure)?.message
        if (dalvaVelResult is PostBidOutcome.Success) {
            val dalvaVelAd = dalvaVelResult.value
            // The adapter is attached to loadState before finishDalvaVel hands the ad to the cycle.
            cycle.loadState.setAdapter(
                dalvaVelAd.createAdapter(cycle.params)
            )
            cycle.finishDalvaVel(dalvaVelAd, dalvaVelResult.attempt)
        } else {
            cycle.finishDalvaVel(errorMessage = errorMessage)
        }
    }
}
