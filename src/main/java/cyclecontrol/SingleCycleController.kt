package cyclecontrol

import ads.interstitial.InterstitialConfig
import ads.interstitial2.Interstitial
import ads.interstitial2.InterstitialCloseButtonWatcherImpl
import ads.interstitial3.AddCloseButtonAction
import ads.interstitial3.InterstitialLoadCycle
import adcycle.AdCycle
import adcycle.AdCycleController
import adcycle.ShowResult
import adevent.AdControllerEvent
import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.controller.interstitial.MaxInterstitialImpl
import com.lorrafen.analytics.event.EventImpl
import controllerdi.InterstitialControllerDi
import cycleconfig.CycleConfig
import impression.ImpressionData
import impression.ImpressionId
import intercycle.CycleState
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * One load cycle serving every placement: it loads one interstitial at a time through AppLovin MAX
 * (the config's ad unit), holds it until it is shown, and loads the next once the shown one closes.
 * A shown ad gets the force-close button when the config's countdown ends before it closes.
 */
class SingleCycleController(
    private val dependencies: InterstitialControllerDi,
    config: CycleConfig?
) : AdCycleController<Interstitial, InterstitialConfig, CycleState>,
    AdCycle<Interstitial, InterstitialConfig, CycleState> {

    private val state = MutableStateFlow(CycleState.IDLE)
    private val cachedAds = MutableStateFlow<List<Interstitial>>(emptyList())
    private val adEvents = MutableSharedFlow<EventImpl>()
    private val controllerEvents = MutableSharedFlow<AdControllerEvent>()
    private var impressionId = ImpressionId()
    private val loadCycle = InterstitialLoadCycle(dependencies.activityTracker)
    private val closeButton = InterstitialCloseButtonWatcherImpl(dependencies.config.forceClose)
    private var loadingAd: MaxInterstitialAd? = null

    init {
        // The button goes over the ad's activity, so it is added on the main thread.
        closeButton.closeButtonEvents()
            .onEach { AddCloseButtonAction(loadCycle)() }
            .launchIn(MainScope())
    }

    override val isLoading: Boolean
        get() = state.value == CycleState.LOADING

    override fun getImpressionId(): ImpressionId = impressionId

    override fun getState(): CycleState = state.value

    override fun show(activity: Activity, placement: String): ShowResult {
        val ad = cachedAds.value.firstOrNull() as MaxInterstitialImpl? ?: return ShowResult.NotShown
        if (!ad.show(activity, placement)) return ShowResult.NotShown
        cachedAds.value = emptyList()
        loadCycle.shownAd = ad
        state.value = CycleState.IDLE
        impressionId = ImpressionId()
        return ShowResult.Shown(ad.getImpressionData())
    }

    /** The cached ad and the one on screen. */
    override fun getAds(): List<Interstitial> = cachedAds.value + listOfNotNull(loadCycle.shownAd as Interstitial?)

    override fun isCached(placement: String): Boolean = cachedAds.value.isNotEmpty()

    override fun getCycle(placement: String): AdCycle<Interstitial, InterstitialConfig, CycleState> = this

    /**
     * Loads when idle, enabled by the server and the game, with an ad unit and an activity to load
     * for; otherwise a later trigger (enable, app state, network) tries again.
     */
    @Synchronized
    override fun load() {
        val toggle = dependencies.toggle
        val adUnit = dependencies.config.adUnit
        if (state.value != CycleState.IDLE || !toggle.serverEnabled.get() || !toggle.localEnabled.get() || !adUnit.isEnabled) return
        val activity = dependencies.activityTracker.findActivity() ?: return
        state.value = CycleState.LOADING
        val ad = MaxInterstitialAd(adUnit.adUnitId, activity)
        // The price ceiling of this show count, none when the caps are off.
        ad.setExtraParameter("mCv4b", dependencies.priceCeiling.get(AdType.INTERSTITIAL)?.toString())
        loadingAd = ad
        ad.setListener(AdListener(ad, System.currentTimeMillis()))
        ad.loadAd()
    }

    @Synchronized
    override fun cancel() {
        loadingAd?.destroy()
        loadingAd = null
        if (state.value == CycleState.LOADING) {
            state.value = CycleState.IDLE
        }
    }

    override fun onApplicationStateChanged(state: Int) {
    }

    override fun getCachedAdsFlow(): Flow<List<Interstitial>> = cachedAds

    override fun getAdEventsFlow(): Flow<EventImpl> = adEvents

    override fun getControllerEventsFlow(): Flow<AdControllerEvent> = controllerEvents

    /** The shown ad's states go to the game's callbacks; its show and close drive the cycle. */
    private fun onAdState(ad: MaxInterstitialImpl, code: Int) {
        dependencies.callbacks.onCallback(code)
        when (code) {
            3 -> {
                dependencies.showTimer.lastShowTime = System.currentTimeMillis()
                dependencies.priceCeiling.record(AdType.INTERSTITIAL)
                closeButton.start()
            }
            4, 6 -> {
                closeButton.stop()
                if (loadCycle.shownAd === ad) loadCycle.shownAd = null
                ad.destroy()
                load()
            }
        }
    }

    /** MAX's callbacks for one load: the load result, then the show events of the loaded ad. */
    private inner class AdListener(private val ad: MaxInterstitialAd, private val startMs: Long) : MaxAdListener {
        private var loaded: MaxInterstitialImpl? = null

        override fun onAdLoaded(maxAd: MaxAd) {
            if (loadingAd !== ad) return
            loadingAd = null
            val interstitial = MaxInterstitialImpl(
                ad,
                ImpressionData(AdType.INTERSTITIAL, impressionId, maxAd.revenue, startMs, System.currentTimeMillis(), AdNetwork.ApplovinMax, maxAd.adUnitId)
            )
            loaded = interstitial
            interstitial.stateObservable.subscribe { onAdState(interstitial, it) }
            cachedAds.value = listOf(interstitial)
            state.value = CycleState.CACHED
            dependencies.callbacks.onCallback(0)
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            if (loadingAd !== ad) return
            loadingAd = null
            ad.destroy()
            state.value = CycleState.IDLE
        }

        override fun onAdDisplayed(maxAd: MaxAd) {
            loaded?.shown()
        }

        override fun onAdClicked(maxAd: MaxAd) {
            loaded?.clicked()
        }

        override fun onAdHidden(maxAd: MaxAd) {
            loaded?.close()
        }

        override fun onAdDisplayFailed(maxAd: MaxAd?, error: MaxError) {
            loaded?.showFailed()
        }
    }
}
