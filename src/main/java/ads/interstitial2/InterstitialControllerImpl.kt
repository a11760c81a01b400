/*
 * Decides when an interstitial may be shown and shows it, using a load-cycle controller (multi- or
 * single-cycle, chosen from config) with a cross-promo LanviTec interstitial as fallback.
 * createAdLoader subscribes to the enabled switch, application settings and connectivity to drive
 * load and cancel, and forwards the cycle's cached-ads, ad and controller events to analytics and
 * adShownFlow. A show request goes through canShow's ordered limits, then a resumed-activity
 * check, then the cycle's show, and turns every outcome into an issue string dispatched as
 * analytics. lanviTecAd, placementConfig and adLoader are shared across these paths. Property
 * initializers run in textual order, so scope exists before init calls createAdLoader, which
 * launches collectors in it.
 */
package ads.interstitial2

import adcontroller.AdController
import adcycle.AdCycleController
import adcycle.ShowResult
import ads.coroutines.AdsCoroutines
import android.app.Activity
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.lorrafen.analytics.event.Event
import controllerdi.InterstitialControllerDi
import adevent.AdControllerEvent
import app.meltezo.LanviTecInterstitial
import cycleconfig.CycleConfig
import cyclecontrol.MultiCycleController
import cyclecontrol.SingleCycleController
import adcycle.AdCycle
import impression.ImpressionData
import impression.ImpressionId
import ads.interstitial.InterstitialConfig
import intercycle.CycleState
import interlog.InterstitialLog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import core.Logger
import kotlinx.coroutines.rx2.asFlow
import mediatorstate.MediatorLoadingException
import readylog.ReadyCheckLog

class InterstitialControllerImpl(
    dependencies: InterstitialControllerDi
) : InterstitialController, AdController {

    /**
     * Cross-promo ad currently held. It is replaced only through setLanviTecAd, which destroys the
     * previous one first.
     */
    var lanviTecAd: LanviTecInterstitial? = null
        private set

    private val dependencies = dependencies
    private val config = dependencies.toggle
    private val lanviTec = dependencies.lanviTecProvider
    internal val analytics = dependencies.analytics
    private val timer = dependencies.showTimer
    private val placementsLoader = dependencies.callbacks
    private val networkChecker = dependencies.connectionManager
    private val settings = dependencies.applicationTracker
    private val activityTracker = dependencies.activityTracker
    private val storage = dependencies.adsSettings
    private val levelAttemptLimiter = dependencies.levelAttemptLimiter
    private val userActionLimiter = dependencies.userActionLimiter
    private val interDelayUpdater = dependencies.interDelayManager
    private val sessionTracker = dependencies.sessionTracker
    /**
     * Emits impression data for each successful show, whether it came from the cycle or from
     * LanviTec.
     */
    private val showResultsRelay = PublishSubject.create<Optional<ImpressionData>>()

    override val showResultsFlow: Observable<Optional<ImpressionData>> = showResultsRelay
    private val adShownRelay = PublishSubject.create<AdControllerEvent>()

    override val adShownFlow: Observable<AdControllerEvent> = adShownRelay

    val adStateRelay = PublishSubject.create<Any>()

    val adStateFlow = adStateRelay
    private val lazyJob =
        lazy { Job() }

    /**
     * SupervisorJob keeps one failing collector from cancelling the other collectors launched by
     * createAdLoader.
     */
    var scope: CoroutineScope =
        CoroutineScope(Dispatchers.IO + SupervisorJob())
        private set
    /**
     * Has no initializer. It is assigned in init before anything can read it.
     */
    private var adLoader: AdCycleController<Interstitial, InterstitialConfig, CycleState>
    /**
     * The config in force. A new one (AdsConfigApplier) also sets the server switch and the ad unit
     * of the next load.
     */
    var placementConfig: InterstitialConfig = dependencies.config
        set(value) {
            field = value
            dependencies.config = value
            // Mirrors isEnabled into the server switch, which is the first check in canShow.
            config.serverEnabled.set(value.isEnabled)
        }
    /**
     * A null lanviTecAd joins the list, but the safe call with == true skips it. The first ad that
     * is showing gives the result.
     */
    override val showingAd: ImpressionData?
        get() = (adLoader.getAds() + lanviTecAd).firstOrNull { it?.isShowing == true }?.getImpressionData()

    init {
        val config = dependencies.config
        adLoader = createAdLoader(dependencies, config.getMediatorConfig().getCycleConfig())
        // Runs the setter on the initial config, so the server switch matches it from the start.
        placementConfig = config
    }

    /**
     * Only checks that an ad is cached or that cross-promo is available. The show limits in
     * canShow are not consulted here.
     */
    override fun isAllowed(placement: String): Boolean {
        return (placementConfig.isPlacementEnabled(placement) && adLoader.isCached(placement)) ||
                (lanviTecAd != null && lanviTec.isEnabled(placement))
    }

    // Checks the show limits in order and reports the first one that fails.
    private fun canShow(
        placement: String,
        logger: Logger,
        onCheckFailed: (reason: String, value: Long?) -> Unit
    ): Boolean {
        var passed = false

        // Only the delay, placement, user-action and level-attempt failures call onCheckFailed.
        // Server, local and network failures are only logged.
        when {
            !config.serverEnabled.get() -> logger.info("Show attempt failed: disabled on server.")
            !config.localEnabled.get() -> logger.info("Show attempt failed: disabled locally.")
            !placementConfig.isOfflineShowEnabled() && !networkChecker.isNetworkAvailable() -> logger.info("Show attempt failed: network is not available")
            // For example, a delay of 30000 ms with the last show 20000 ms ago gives 20000 <
            // 30000, so the check fails and reports "inter_time" with 30000.
            System.currentTimeMillis() - timer.lastShowTime < placementConfig.getDelay() -> {
                logger.info("Show attempt failed: limited by interstitial.")
                onCheckFailed("inter_time", placementConfig.getDelay())
            }
            !placementConfig.isPlacementEnabled(placement) -> {
                logger.info("Show attempt failed: placement $placement disabled.")
                onCheckFailed("placement_disabled", null)
            }
            !userActionLimiter.canShow() -> {
                logger.info("Show attempt failed: limited by user action count.")
                onCheckFailed("action_delay", null)
            }
            // The level-attempt limiter is consulted only until the first-shown flag is set, which
            // happens after a successful cycle show in isLimited.
            !storage.getFirstInterstitialShown().get() && !levelAttemptLimiter.canShow(placement) -> {
                logger.info("Show attempt failed: blocked by level attempt")
                onCheckFailed("level_attempt", null)
            }
            else -> passed = true
        }

        return passed
    }

    private fun createAdLoader(
        dependencies: InterstitialControllerDi,
        config: CycleConfig
    ): AdCycleController<Interstitial, InterstitialConfig, CycleState> {
        // isMultiCycle picks the controller type. The single-cycle controller gets only the nested
        // single-cycle config.
        val adLoader: AdCycleController<Interstitial, InterstitialConfig, CycleState> = if (config.isMultiCycle) {
            MultiCycleController(dependencies, config)
        } else {
            SingleCycleController(dependencies, config.singleCycleConfig)
        }

        // Each branch triggers a load: the switch turning true, any settings emission (mapped to
        // Unit), or connectivity becoming true. drop(1) ignores the first connectivity value, so
        // only later changes count.
        merge(
            this.config.observeEnabled().asFlow().filter { it },
            settings.asFlow(true).map { },
            networkChecker.connectionFlow().drop(1).filter { it }
        )
            .onEach { adLoader.load() }
            .launchIn(scope)

        merge(settings.asFlow(true))
            .onEach { adLoader.onApplicationStateChanged(it) }
            .launchIn(scope)

        // A true value starts loading and a false value cancels the cycle. This is the only path
        // that cancels.
        merge(this.config.observeEnabled().asFlow())
            .onEach { enable ->
                if (enable) {
                    adLoader.load()
                } else {
                    adLoader.cancel()
                }
            }
            .launchIn(scope)

        // Forwards every placement callback state to the session tracker.
        placementsLoader.stateObservable
            .asFlow()
            .onEach { sessionTracker.onInterstitialCallback(it) }
            .launchIn(scope)

        adLoader
            .getCachedAdsFlow()
            .onEach { analytics.onCachedAdsChanged(it) }
            .launchIn(scope)

        adLoader
            .getAdEventsFlow()
            .onEach { analytics.logEvent(it) }
            .launchIn(scope)

        // Controller events from the cycle become the public adShownFlow.
        adLoader
            .getControllerEventsFlow()
            .onEach { adShownRelay.onNext(it) }
            .launchIn(scope)

        return adLoader
    }

    /**
     * Destroying the old ad before replacing it keeps at most one LanviTec ad alive. Passing null
     * just clears it.
     */
    private fun setLanviTecAd(ad: LanviTecInterstitial?) {
        lanviTecAd?.destroy()
        lanviTecAd = ad

        ad ?: return

        // Cross-promo state changes go to the placement callbacks on the main thread.
        ad.stateObservable.observeOn(AndroidSchedulers.mainThread()).subscribe { state ->
            placementsLoader.onCallback(state)
        }
    }

    /**
     * Creates an ad only when none is held, tied to the cycle's impression id. If create returns
     * null, lanviTecAd stays null.
     */
    private fun createLanviTecAd(impressionId: ImpressionId) {
        if (lanviTecAd == null) {
            val ad = lanviTec.create(impressionId)
            if (ad != null) {
                InterstitialLog.info("LanviTec interstitial created.")
            }
            setLanviTecAd(ad)
        }
    }

    /**
     * Returns "success" when the ad shows. Otherwise it returns defaultResult, unless the cycle
     * state is not IDLE, in which case that state's value replaces it. For example, defaultResult
     * "no_fill" with a non-IDLE cycle reports the cycle state's value instead.
     */
    private fun showLanviTec(
        placement: String,
        adMediator: AdCycle<Interstitial, InterstitialConfig, CycleState>,
        activity: Activity,
        defaultResult: String
    ): String {
        var result = defaultResult
        if (lanviTec.isEnabled(placement)) {
            createLanviTecAd(adMediator.getImpressionId())

            val ad = lanviTecAd
            if (ad != null && ad.show(activity, placement)) {
                showResultsRelay.onNext(Some(ad.getImpressionData()))
                result = "success"
            } else {
                InterstitialLog.info("Show attempt failed: lanvitec show failed")
                val adState = adMediator.getState()
                if (adState != CycleState.IDLE) {
                    result = adState.value
                }
            }
        } else {
            InterstitialLog.info("Show attempt failed: not cached & LanviTec conditions are not met")
        }
        return result
    }

    override fun isReady(placement: String): Boolean {
        val isAdReady = adLoader.isCached(placement)

        // Cross-promo counts only when nothing is cached and one already exists and is not
        // showing; a null lanviTecAd makes this false.
        val isLanviTecReady =
            !isAdReady && lanviTecAd?.isShowing == false && lanviTec.isEnabled(placement)

        // Also requires some tracked activity, which need not be resumed. canShow gets a no-op
        // callback, so readiness checks only log to ReadyCheckLog.
        return (isAdReady || isLanviTecReady) &&
                activityTracker.findActivity() != null &&
                canShow(placement, ReadyCheckLog) { _, _ -> }
    }

    override fun isLimited(placement: String): Boolean {
        InterstitialLog.info("Show attempt ($placement)")
        // InterstitialLimitLogger receives the reason and value of any failed limit check.
        if (!canShow(
                placement,
                InterstitialLog,
                InterstitialLimitLogger(this, placement)
            )
        ) {
            // No needed or failed analytics event is sent when a limit check fails.
            return false
        }

        // This event is sent only once all limits have passed, before the ad itself is attempted.
        val neededEvent = Event.Builder("ad_interstitial_needed")
        analytics.commonInfo.fill(neededEvent, null)
        neededEvent.putString(placement, "placement")
        neededEvent.build().dispatchTo(analytics.tracker)

        val activity = activityTracker.findResumedActivity()
        val issue = when {
            activity == null -> {
                InterstitialLog.info("Show attempt failed($placement): no resumed activity.")
                "background"
            }
            // Only cycle ads are checked for an ad already showing, not the LanviTec ad.
            adLoader.getAds().any { it.isShowing } -> {
                InterstitialLog.warning("Show attempt failed($placement): already showing.")
                "showing"
            }
            else -> {
                val ad = adLoader.getCycle(placement)
                when {
                    ad == null -> {
                        InterstitialLog.info("Show attempt failed($placement): no load cycle")
                        "no_fill"
                    }
                    // When a load is running and the config waits for dalvavel, cross-promo is
                    // tried only if one already exists; otherwise the cycle state becomes the
                    // reported issue.
                    ad.isLoading && placementConfig.isWaitDalvavel() -> {
                        if (lanviTecAd != null) {
                            InterstitialLog.info("Show attempt lanvitec: dalvavel in progress")
                            showLanviTec(placement, ad, activity, "wait_dalvavel")
                        } else {
                            InterstitialLog.info("Show attempt failed($placement): load in progress")
                            ad.getState().value
                        }
                    }
                    else -> {
                        // A Shown result returns "success". Any other result falls back to
                        // LanviTec with "no_fill" as the default issue.
                        try {
                            when (val result = ad.show(activity, placement)) {
                                is ShowResult.Shown -> {
                                    // Setting this flag turns off the level-attempt check in
                                    // canShow from now on.
                                    storage.getFirstInterstitialShown().set(true)
                                    userActionLimiter.onAdShown()
                                    // A successful cycle show discards the held cross-promo ad.
                                    setLanviTecAd(null)
                                    showResultsRelay.onNext(Some(result.impressionData))
                                    "success"
                                }
                                else -> showLanviTec(placement, ad, activity, "no_fill")
                            }
                        } catch (e: MediatorLoadingException.Bidding) {
                            InterstitialLog.info("Show attempt lanvitec: mediator bidding in progress")
                            showLanviTec(placement, ad, activity, "loading_bidding")
                        } catch (e: MediatorLoadingException.Main) {
                            InterstitialLog.info("Show attempt lanvitec: mediator main in progress")
                            showLanviTec(placement, ad, activity, "loading_mediator")
                        } catch (e: Exception) {
                            "no_fill"
                        }
                    }
                }
            }
        }

        // Returns true only when an ad was actually shown. Every other issue string sends the
        // failed event and returns false.
        if (issue == "success") {
            return true
        }
        val failedEvent = Event.Builder("ad_interstitial_needed_failed")
        analytics.commonInfo.fill(failedEvent, null)
        failedEvent.putString(placement, "placement")
        failedEvent.putString(issue, "issue")
        failedEvent.build().dispatchTo(analytics.tracker)
        return false
    }

    override fun start() {
        // Turns on the local switch that canShow checks second.
        config.setLocalEnabled(true)
    }

    override fun updateInterDelay() {
        // Runs on AdsCoroutines.scope rather than this class's scope, so it returns before the
        // update finishes.
        AdsCoroutines.scope.launch {
            interDelayUpdater.update()
        }
    }

    override fun reset() {
        // Only clears the local switch. It does not cancel the scope or destroy the LanviTec ad.
        config.setLocalEnabled(false)
    }

    /**
     * The same callback state stream that createAdLoader forwards to the session tracker.
     */
    override fun getEvents(): Observable<Int> = placementsLoader.stateObservable
}
