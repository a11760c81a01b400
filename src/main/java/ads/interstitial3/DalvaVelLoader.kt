/*
 * Runs one DalvaVel load for a placement price and reports the outcome to the owning
 * InterstitialLoadCycle. The request is built off the caller's thread from the cycle's DalvaVel
 * controller, its settings and the first available activity. Either branch ends in
 * sendDalvaVelResult, so the cycle hears about every attempt whether it succeeded or failed.
 */
package ads.interstitial3

import auction.LoadParams
import com.lorrafen.ads.Price
import com.lorrafen.ads.activityFlow
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import interlog.InterstitialLog
import dalvavel.DalvaVelParams
import dalvavel.DalvaVelResult

private class DalvaVelLoader(
    private val loadCycle: InterstitialLoadCycle,
    private val placement: Price,
) {
    suspend fun load() {
        // Catching Throwable here turns any failure in the block into a DalvaVelResult.Error. This
        // includes activity lookup, the initialization check and request building, so load() does
        // not throw for these.
        val dalvaVelResult = withContext(Dispatchers.Default) {
            try {
                // first() suspends until the policy's flow emits an activity; if the flow
                // completes without one, the resulting exception is caught below.
                val activity = activityFlow(loadCycle.adPolicy).first()
                val dalvaVelController = loadCycle.dalvaVelController
                val impressionId = loadCycle.impression.id
                // This runs before the enabled adapters, the request factory and the settings are
                // read, so a throw here skips the controller load entirely.
                dalvaVelController.checkInitialized()
                val params = DalvaVelParams(dalvaVelController.adType, dalvaVelController.adapters.getEnabled())
                val requestFactory = dalvaVelController.requestFactory()
                val floorPrice = dalvaVelController.settings.getFloorPrice()
                // The same impressionId keys the load and is repeated inside the request and its
                // LoadParams.
                dalvaVelController.load(
                    impressionId,
                    params,
                    requestFactory.create(
                        impressionId,
                        params,
                        placement,
                        LoadParams(activity, impressionId, floorPrice),
                        dalvaVelController.settings.getTimeout(),
                        dalvaVelController.settings.getAttempts(),
                    ),
                )
            } catch (throwable: Throwable) {
                InterstitialLog.log(Level.SEVERE, throwable) { "DalvaVel finished with exception" }
                // A null message becomes an empty string, so Error always carries non-null text.
                DalvaVelResult.Error(throwable.message ?: "")
            }
        }
        // This runs after withContext returns, so logging and the cycle callbacks happen back in
        // the caller's context.
        InterstitialLog.log(Level.INFO) { "${loadCycle.logTag} DalvaVel finished with: $dalvaVelResult" }
        when (dalvaVelResult) {
            is DalvaVelResult.Success -> {
                // The post-bid ad is handed to the cycle first, so shownAd is read only after
                // handleDalvaVelResult has run.
                loadCycle.handleDalvaVelResult(dalvaVelResult.ad)
                loadCycle.sendDalvaVelResult(
                    ad = loadCycle.shownAd,
                    dalvaVelPrice = dalvaVelResult.price,
                )
            }
            is DalvaVelResult.Error -> {
                loadCycle.sendDalvaVelResult(
                    error = dalvaVelResult.error,
                )
            }
        }
    }
}
