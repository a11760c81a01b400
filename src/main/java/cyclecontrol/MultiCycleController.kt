package cyclecontrol

import ads.interstitial.InterstitialConfig
import ads.interstitial2.Interstitial
import adcycle.AdCycle
import adcycle.AdCycleController
import adevent.AdControllerEvent
import com.lorrafen.analytics.event.EventImpl
import controllerdi.InterstitialControllerDi
import cycleconfig.CycleConfig
import intercycle.CycleState
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.update

/**
 * One load cycle per placement, made on first use; loading and cancelling reach every cycle.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class MultiCycleController(
    private val dependencies: InterstitialControllerDi,
    private val config: CycleConfig
) : AdCycleController<Interstitial, InterstitialConfig, CycleState> {

    private val cycleMap = MutableStateFlow<Map<String, SingleCycleController>>(emptyMap())
    private val cycles: Collection<SingleCycleController>
        get() = cycleMap.value.values

    override fun getAds(): List<Interstitial> = cycles.flatMap { it.getAds() }

    override fun isCached(placement: String): Boolean = getCycle(placement).isCached(placement)

    override fun getCycle(placement: String): SingleCycleController {
        cycleMap.update { map ->
            if (placement in map) map else map + (placement to SingleCycleController(dependencies, config.singleCycleConfig))
        }
        return cycleMap.value.getValue(placement)
    }

    override fun load() {
        cycles.forEach { it.load() }
    }

    override fun cancel() {
        cycles.forEach { it.cancel() }
    }

    override fun onApplicationStateChanged(state: Int) {
        cycles.forEach { it.onApplicationStateChanged(state) }
    }

    override fun getCachedAdsFlow(): Flow<List<Interstitial>> = cycleMap.flatMapLatest { map ->
        if (map.isEmpty()) flowOf(emptyList())
        else combine(map.values.map { it.getCachedAdsFlow() }) { ads -> ads.flatMap { it } }
    }

    override fun getAdEventsFlow(): Flow<EventImpl> =
        cycleMap.flatMapLatest { map -> map.values.map { it.getAdEventsFlow() }.merge() }

    override fun getControllerEventsFlow(): Flow<AdControllerEvent> =
        cycleMap.flatMapLatest { map -> map.values.map { it.getControllerEventsFlow() }.merge() }
}
