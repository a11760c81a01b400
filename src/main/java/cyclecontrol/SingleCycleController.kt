package cyclecontrol

import ads.interstitial.InterstitialConfig
import ads.interstitial2.Interstitial
import adcycle.AdCycle
import adcycle.AdCycleController
import adcycle.ShowResult
import adevent.AdControllerEvent
import android.app.Activity
import com.lorrafen.analytics.event.EventImpl
import controllerdi.InterstitialControllerDi
import cycleconfig.CycleConfig
import impression.ImpressionId
import intercycle.CycleState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * One load cycle serving every placement: its state, its impression id and the ad it holds.
 */
class SingleCycleController(
    dependencies: InterstitialControllerDi,
    config: CycleConfig?
) : AdCycleController<Interstitial, InterstitialConfig, CycleState>,
    AdCycle<Interstitial, InterstitialConfig, CycleState> {

    private val state = MutableStateFlow(CycleState.IDLE)
    private val cachedAds = MutableStateFlow<List<Interstitial>>(emptyList())
    private val adEvents = MutableSharedFlow<EventImpl>()
    private val controllerEvents = MutableSharedFlow<AdControllerEvent>()
    private var impressionId = ImpressionId()

    override val isLoading: Boolean
        get() = state.value == CycleState.LOADING

    override fun getImpressionId(): ImpressionId = impressionId

    override fun getState(): CycleState = state.value

    override fun show(activity: Activity, placement: String): ShowResult {
        val ad = cachedAds.value.firstOrNull() ?: return ShowResult.NotShown
        cachedAds.value = emptyList()
        state.value = CycleState.IDLE
        impressionId = ImpressionId()
        return ShowResult.Shown(ad.getImpressionData())
    }

    override fun getAds(): List<Interstitial> = cachedAds.value

    override fun isCached(placement: String): Boolean = cachedAds.value.isNotEmpty()

    override fun getCycle(placement: String): AdCycle<Interstitial, InterstitialConfig, CycleState> = this

    override fun load() {
        if (state.value == CycleState.IDLE) {
            state.value = CycleState.LOADING
        }
    }

    override fun cancel() {
        if (state.value == CycleState.LOADING) {
            state.value = CycleState.IDLE
        }
    }

    override fun onApplicationStateChanged(state: Int) {
    }

    override fun getCachedAdsFlow(): Flow<List<Interstitial>> = cachedAds

    override fun getAdEventsFlow(): Flow<EventImpl> = adEvents

    override fun getControllerEventsFlow(): Flow<AdControllerEvent> = controllerEvents
}
