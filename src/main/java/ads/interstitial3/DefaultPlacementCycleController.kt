/*
 * Wraps a single InterstitialLoadCycle, keyed "Default" with kind Default, in the LoadCycleRunner
 * and LoadCycleController interfaces. Every member forwards to that one cycle, so any placement
 * argument is ignored and all callers share its state.
 */
package ads.interstitial3

import ads.interstitial2.FullscreenAd
import com.lorrafen.ads.Price
import config.LoadCycleConfig
import impressiondata.ImpressionData
import kotlinx.coroutines.flow.Flow
import loadcycle.BaseLoadCycle
import loadcycle.LoadCycleController
import loadcycle.LoadCycleKey
import loadcycle.LoadCycleKind
import loadcycle.LoadCycleRunner
import loadcycle.LoadCycleStartResult
import loadstate.LoadStateRecord
import owner.LoadCycleOwner
import state.LoadCycleState

internal class DefaultPlacementCycleController(owner: LoadCycleOwner, placement: String) :
    LoadCycleRunner, LoadCycleController {

    private val controller: BaseLoadCycle<FullscreenAd, LoadCycleState, LoadCycleConfig> = InterstitialLoadCycle(
        loadCycleOwner = owner,
        placementDefaultName = placement,
        initialState = LoadCycleKey(
            configKey = "Default",
            kind = LoadCycleKind.Default
        )
    )

    /**
     * The placement argument is not used; any name gets the single cycle's answer.
     */
    override fun isReloadNeeded(placement: String): Boolean = controller.isReloadNeeded()

    override fun getAdInfoFlow(): Flow<LoadStateRecord> = controller.adInfoFlow

    override suspend fun destroy() {
        controller.destroy()
    }

    override suspend fun destroyAd(byExpiration: Boolean) {
        controller.destroyAd(byExpiration)
    }

    override fun getCurrentAds(): Collection<FullscreenAd> {
        // currentAd may be null, so the result holds either no ads or exactly one.
        return listOfNotNull(controller.currentAd)
    }

    override fun debuggingConfigChanged(state: Any?) {
        // Callers must pass a LoadCycleState. Any other value, null included, fails this cast with
        // a ClassCastException before the config is touched.
        val cycleState = state as LoadCycleState
        controller.updateConfig(cycleState)
    }

    override fun getImpressionDataFlow(): Flow<Map<String, ImpressionData>> {
        return controller.impressionDataFlow
    }

    override fun getPriceFloorFlow(): Flow<Price> {
        return controller.priceFloorFlow
    }

    override fun cancelCacheJob() {
        controller.cancelCacheJob()
    }

    /**
     * The same cycle is returned for every placement name.
     */
    override fun getLoadCycle(placement: String): BaseLoadCycle<FullscreenAd, LoadCycleState, LoadCycleConfig> {
        return controller
    }

    override fun start(): LoadCycleStartResult {
        return controller.start()
    }

    override fun stop(removeCachedAd: Boolean) {
        controller.stop(removeCachedAd)
    }
}
