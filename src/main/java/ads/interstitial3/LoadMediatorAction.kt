/*
 * Runs one mediator load for an interstitial cycle. It waits for the first activity the cycle's ad
 * policy yields, then sends a request built from the ad unit config, the ad properties and the
 * cycle's auction runner. The outcome, success or Failure, goes to the cycle's handleLoadResult
 * with false.
 */
package ads.interstitial3

import adlogs.MediatorLogs
import com.lorrafen.ads.AdsUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.first
import mediator.MediatorLoadResult
import mediator.MediatorRequest

class LoadMediatorAction(
    private val cycle: InterstitialLoadCycle
) {

    suspend operator fun invoke() {
        // Any throwable other than cancellation (a timeout counts) from waiting for an activity or from loading becomes a Failure carrying
        // its message, or empty text.
        val result = try {
            // Suspends until the flow emits an activity; if nothing is emitted, the wait lasts
            // until the coroutine is cancelled.
            val activity = AdsUtils.activityFlow(cycle.adPolicy).first()
            cycle.mediatorController.loader.load(
                activity = activity,
                request = MediatorRequest(
                    isBiddingEnabled = cycle.adUnitConfig.config().isEnabled,
                    timeoutMs = cycle.adUnitConfig.config().timeoutMillis,
                    floor = cycle.adProperties.customFloor,
                    impressionId = cycle.adProperties.impressionId,
                    mediatorAdUnit = cycle.mediatorAdUnit,
                    auctionRunner = cycle.auctionRunner,
                )
            )
        } catch (e: Throwable) {
            // Plain cancellation is rethrown so the coroutine stops, while a timeout ends up as a
            // Failure.
            if (e is CancellationException && e !is TimeoutCancellationException) throw e
            MediatorLoadResult.Failure(e.message ?: "", null)
        }

        // Checked only after the load finishes, so a result that arrives once loading is no longer
        // allowed is dropped without being logged.
        if (cycle.mediatorController.isLoadAllowed()) {
            MediatorLogs.info { "${cycle.logTag} Mediator finished with $result" }
            cycle.handleLoadResult(result, false)
        }
    }
}
