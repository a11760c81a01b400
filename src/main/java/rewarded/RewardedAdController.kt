package rewarded

import adcache.AdCache
import adcache.CachedBidData
import adconfig.AdConfigManager
import adcontroller.AdController
import adevent.AdControllerEvent
import adevent.ControllerLoadEvent
import adresult.AdLoadResult
import adscopes.AdScopes
import android.app.Activity
import androidx.annotation.AnyThread
import attempt.ControllerAttemptLogger
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.ads.Price
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.gojuno.koptional.toOptional
import controllerdi.RewardedControllerDi
import lanvitec.LanviTecRewarded
import impression.ImpressionData
import interruption.InterruptResult
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import mediation.MediatorResult
import dalvavel.DalvaVelResult
import rewardedlog.RewardedLog
import threads.ThreadUtils

/**
 * Runs rewarded ads in load cycles. loadAd checks whether a load may start and sets loading.
 * handleMediatorLoad then gets a mediator ad, either a cached one or a new load. dalvaVelLoad runs
 * a post-bid load whose price floor is the mediator ad's revenue. finishLoadCycle clears loading
 * and schedules a retry when nothing is cached. show prefers the cached ad and falls back to the
 * LanviTec cross-promo.
 */
internal class RewardedAdController(
    params: RewardedControllerDi
) : RewardedController,
    AdController {

    private val switches = params.switches
    private val impressionTracker = params.impressionTracker
    private val cacheTimer = params.cacheTimer
    private val mediator = params.mediator
    private val dalvaVelProvider = params.dalvaVelProvider
    private val lanviTecProvider = params.lanviTecProvider
    private val analytics = params.analytics
    /**
     * Counts ad callbacks from both the mediator cache and the cross-promo; its stats stream is
     * saved to preferences in init.
     */
    val cacheStats = params.cacheStats
    private val connectivity = params.connectivity
    private val appState = params.appState
    private val activityTracker = params.activityTracker
    private val threadCounter = params.threadCounter
    private val preferences = params.preferences
    private val failureTracker = params.failureTracker
    private val adConfigProvider = params.adConfigProvider
    /**
     * Holds the one ad that mediatorAd returns. Mediator results and post-bid results are both
     * stored here through setOnHold, and the cache's callbacks are routed to handleAdCallback.
     */
    val mediatorCache: AdCache<RewardedAd> = AdCache(
        params.initialConfig,
        RewardedLog,
        ::handleAdCallback
    )

    /**
     * startAttempt in loadAd opens an attempt, logBlockResult records each block, and
     * finishAttempt in finishLoadCycle closes it, returning null when nothing was recorded.
     */
    private val attemptLogger: ControllerAttemptLogger = ControllerAttemptLogger(
        AdType.REWARDED,
        params.clock,
        RewardedLog
    )

    private val adEventsSubject: PublishSubject<AdControllerEvent> = PublishSubject.create()
    /**
     * This is a PublishSubject, so subscribers only get load events sent after they subscribe.
     */
    override val adEvents: Observable<AdControllerEvent> = adEventsSubject

    private val showResultsSubject: PublishSubject<Optional<ImpressionData>> = PublishSubject.create()
    /**
     * Emits the impression data after each successful show of either ad type; failed shows emit
     * nothing.
     */
    override val showResults: Observable<Optional<ImpressionData>> = showResultsSubject

    /**
     * Read by show, isReadyToShow and the price floor in handleAdCallback; it starts as the
     * injected config.
     */
    var placementConfig = params.initialConfig

    /**
     * Marks that a cycle is running. It is set only in the synchronized loadAd and cleared only in
     * finishLoadCycle. It is volatile because show, the coroutines and the timer read it from
     * other threads.
     */
    @Volatile
    private var loading: Boolean = false
    /**
     * The setter is renamed on the JVM because its signature would clash with the setLanviTecAd
     * method. Assigning the property directly skips the destroy call and the callback subscription
     * that the method performs.
     */
    @set:JvmName("assignLanviTecAd")
    var lanviTecAd: LanviTecRewarded? = null

    /**
     * Receives the revenue of each ad that reaches callback 3 in handleAdCallback.
     */
    private val rewardedValuesSubject: PublishSubject<Price> = PublishSubject.create()

    val rewardedValues: Observable<Price> = rewardedValuesSubject

    // Jobs

    private var loadTimeoutJob: Job? = null
    private var dalvaVelJob: Job? = null
    /**
     * Holds the pending retry timer. loadAd disposes it first, so a load started from elsewhere
     * replaces a scheduled one.
     */
    var scheduledCacheJob: Disposable? = null

    /**
     * Every trigger below just calls loadAd. Its own checks decide whether a cycle starts, so
     * repeated triggers only log a refusal.
     */
    init {
        switches.changes()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { loadAd() }

        appState.asFlow(true)
            .onEach {
                // 100 stops the scheduled cache, 101 starts a new load attempt
                when (it) {
                    100 -> {
                        scheduledCacheJob?.dispose()
                        scheduledCacheJob = null
                    }
                    101 -> loadAd()
                }
            }
            .launchIn(AdScopes.controllerScope)

        // drop(1) skips the first value the flow emits, and filter keeps only true. A load is
        // therefore tried when the connection comes back, not for the state seen at subscription.
        connectivity.connectionFlow()
            .drop(1)
            .filter { it }
            .onEach { loadAd() }
            .launchIn(AdScopes.controllerScope)

        // Mediator state and config changes both retry the load on the main thread.
        mediator.stateObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { loadAd() }

        mediator.configObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { loadAd() }

        cacheStats.stats
            .subscribe { preferences.setRewardedCacheSize(it) }
    }

    /**
     * Starts as None. handleDalvaVelSuccess(null) resets it to None, and the else branch of
     * handleAdCallback sets it to the callback ad's impression data.
     */
    private val dalvaVelResultSubject: BehaviorSubject<Optional<ImpressionData>> =
        BehaviorSubject.createDefault(None)

    /**
     * Checks the mediator ad before the cross-promo and returns the impression data of the first
     * one that is showing, or null when neither is.
     */
    override val activeAd: ImpressionData?
        get() = listOf(mediatorAd, lanviTecAd)
            .firstOrNull { it?.isShowing == true }
            ?.impressionData

    val mediatorAd: RewardedAd?
        get() = mediatorCache.ad

    override fun getShowAvailabilityProvider(): Observable<Int> = throw NullPointerException()

    /**
     * The switches change that follows is caught by the init subscription, which calls loadAd.
     */
    override fun enable() {
        switches.enable(true)
    }

    override fun disable() {
        switches.enable(false)
    }

    /**
     * Either ad type is enough. Switches and network are not checked here, so show can still
     * return false after this returns true.
     */
    override fun isReadyToShow(placement: String): Boolean =
        (mediatorAd != null || lanviTecAd != null) &&
                placementConfig.isEnabled(placement)

    /**
     * Returns false at the first failed check. Past the checks, it shows the cached ad or falls
     * back to the cross-promo. On the main thread the work runs inline; on any other thread the
     * caller blocks until the main thread has run it.
     */
    override fun show(placement: String): Boolean {
        RewardedLog.info { "Show attempt" }

        if (!switches.userEnabled.get()) {
            RewardedLog.info { "Show attempt failed: disabled on server." }
            return false
        }

        if (!switches.builtinEnabled.get()) {
            RewardedLog.info { "Show attempt failed: disabled locally." }
            return false
        }

        // A placement whose config sets ignoreInternet skips this network check.
        if (!placementConfig.ignoreInternet && !connectivity.isNetworkAvailable()) {
            RewardedLog.info { "Show attempt failed: network is not available" }
            return false
        }

        // The need is logged before the placement and activity checks, so it is counted even when
        // those checks then fail the show.
        analytics.logNeeded(placement)

        val activity = activityTracker.findResumedActivity()
        if (!placementConfig.isEnabled(placement)) {
            RewardedLog.info { "Show attempt failed: placement $placement disabled." }
            return false
        } else if (activity == null) {
            RewardedLog.info { "Show attempt failed: no resumed activity." }
            return false
        } else if (lanviTecAd?.isShowing == true) {
            RewardedLog.warn { "Show attempt failed: already showing promo." }
            return false
        } else if (mediatorAd?.isShowing == true) {
            RewardedLog.warn { "Show attempt failed: already showing ad." }
            return false
        }

        return if (ThreadUtils.isMainThread()) {
            // While a cycle is loading with post-bid enabled, the cached ad is skipped and only
            // the cross-promo is tried.
            if (loading && placementConfig.isDalvaVelEnabled) {
                RewardedLog.info { "Show attempt lanvitec: dalvavel in progress" }
                showLanviTec(placement, activity)
            } else {
                try {
                    // Interrupting first lets a running cycle store what it has loaded. It can
                    // throw through the Error and Failure branches of interruptLoad; the catch
                    // below then falls back to the cross-promo.
                    interruptLoad(false)
                    val ad = mediatorAd
                    if (ad != null && ad.show(activity, placement)) {
                        impressionTracker.onShow()
                        // After a mediator ad shows, the current cross-promo is destroyed.
                        // createLanviTec makes a new one the next time it is needed.
                        setLanviTecAd(null)
                        showResultsSubject.onNext(Some(ad.impressionData))
                        true
                    } else {
                        showLanviTec(placement, activity)
                    }
                } catch (ignore: Exception) {
                    showLanviTec(placement, activity)
                }
            }
        } else {
            // Runs the same logic as the branch above on the main thread and waits for it.
            // onErrorReturnItem turns anything still thrown, such as an error from the fallback
            // itself, into false.
            Single.fromCallable {
                if (loading && placementConfig.isDalvaVelEnabled) {
                    RewardedLog.info { "Show attempt lanvitec: dalvavel in progress" }
                    showLanviTec(placement, activity)
                } else {
                    try {
                        interruptLoad(false)
                        val ad = mediatorAd
                        if (ad != null && ad.show(activity, placement)) {
                            impressionTracker.onShow()
                            setLanviTecAd(null)
                            showResultsSubject.onNext(Some(ad.impressionData))
                            true
                        } else {
                            showLanviTec(placement, activity)
                        }
                    } catch (ignore: Exception) {
                        showLanviTec(placement, activity)
                    }
                }
            }
                .subscribeOn(AndroidSchedulers.mainThread())
                .onErrorReturnItem(false)
                .blockingGet()
        }
    }

    /**
     * Creates the cross-promo ad if it is not created yet.
     */
    fun createLanviTec() {
        // Returning early keeps a single cross-promo instance until setLanviTecAd replaces or
        // clears it.
        if (lanviTecAd != null) return
        // LanviTec has the same impressionId
        val impressionId = impressionTracker.impressionId
        // If the provider returns null, lanviTecAd stays null, so showLanviTec then fails.
        setLanviTecAd(
            lanviTecProvider.getLanviTecRewarded(impressionId)
                ?.also { RewardedLog.info { "LanviTec rewarded created." } }
        )
    }

    /**
     * Unlike the mediator path in show, a successful cross-promo show does not call
     * impressionTracker.onShow.
     */
    private fun showLanviTec(placement: String, activity: Activity): Boolean {
        createLanviTec()
        val lanviTec = lanviTecAd
        if (lanviTec != null && lanviTec.show(activity, placement)) {
            showResultsSubject.onNext(Some(lanviTec.impressionData))
            return true
        }

        RewardedLog.info { "Show attempt failed: lanvitec show failed" }
        return false
    }

    /**
     * Handles ad callbacks reported by the mediator cache.
     */
    private fun handleAdCallback(callbackAd: RewardedAd, callback: Int) {
        when (callback) {
            // Resets the post-bid result, passes null to setOnHold, counts the callback and tries
            // a new load. loadAd returns early if an ad is still cached.
            1 -> {
                handleDalvaVelSuccess(null)
                cacheStats.inc(callback)
                loadAd()
            }
            3 -> {
                // The counter is stored in preferences, so each milestone event fires when the
                // count reaches exactly 5, 10 or 30.
                preferences.rewardedShowCount += 1
                when (preferences.rewardedShowCount) {
                    5 -> analytics.logEvent("ad_5rewarded")
                    10 -> analytics.logEvent("ad_10rewarded")
                    30 -> analytics.logEvent("ad_30rewarded")
                }

                // The logged price floor comes from the current placement config, not from the ad.
                analytics.logImpression(
                    callbackAd.impressionData,
                    placementConfig.getMediatorConfig().getPriceFloor().value
                )
                rewardedValuesSubject.onNext(Price(callbackAd.impressionData.revenue))
                cacheStats.inc(callback)
            }
            // Handled the same way as callback 1.
            4, 7 -> {
                handleDalvaVelSuccess(null)
                cacheStats.inc(callback)
                loadAd()
            }
            // Counted only when no ad is cached at that moment.
            8 -> {
                if (mediatorAd == null) {
                    cacheStats.inc(callback)
                }
            }
            else -> {
                // Any other callback is counted, and its ad's impression data becomes the latest
                // post-bid result.
                cacheStats.inc(callback)
                dalvaVelResultSubject.onNext(callbackAd.impressionData.toOptional())
            }
        }
    }

    /**
     * Starts a new load cycle if nothing prevents it.
     */
    @AnyThread
    @Synchronized
    fun loadAd() {
        // Synchronized, so two threads cannot both pass the loading check before it is set.
        RewardedLog.fine { "Load attempt" }
        scheduledCacheJob?.dispose()
        scheduledCacheJob = null

        if (!switches.userEnabled.get()) {
            RewardedLog.info { "Load attempt failed: disabled on server." }
            return
        }

        if (!switches.builtinEnabled.get()) {
            RewardedLog.info { "Load attempt failed: disabled locally." }
            return
        }

        if (!appState.isForeground()) {
            RewardedLog.info { "Load attempt failed: app in background." }
            return
        }

        if (!mediator.sdk.isInitialized()) {
            RewardedLog.info { "Load attempt failed: mediator not initialized." }
            return
        }

        if (!connectivity.isNetworkAvailable()) {
            RewardedLog.info { "Load attempt failed: no connection." }
            return
        }

        if (loading) {
            RewardedLog.info { "Load attempt failed: already loading." }
            return
        }

        if (mediatorAd != null) {
            RewardedLog.info { "Load attempt failed: already loaded." }
            return
        }

        // A null limit means no limit. With a limit of 2 and a thread count of 2, no cycle starts
        // and a retry is scheduled after the failure delay; loading stays false.
        placementConfig.getMaxConcurrentAdCount()?.run {
            val threadSize = threadCounter.count()
            if (threadSize >= this) {
                RewardedLog.info {
                    "Load attempt failed: limited by thread count [$threadSize]"
                }
                scheduleCache(false)
                return
            }
        }

        // Set before any work is posted to the main thread, so later loadAd calls log "already
        // loading".
        loading = true

        RewardedLog.info { "Load cycle started: ${impressionTracker.impressionId}" }
        // Precondition: the config manager must be in the Ready state here; the cast throws for
        // any other state.
        val adsConfig = (adConfigProvider.getState() as AdConfigManager.Ready).config
        // With the A/B test on, an ad unit id "u1" and group "B" give the options "u1;B". With the
        // test off, the options are null.
        impressionTracker.setOptions(
            if (adsConfig.getAbTest().isEnabled()) {
                "${adsConfig.getRewardedConfig().adUnitId};${adsConfig.getAbTest().getGroup()}"
            } else {
                null
            }
        )
        analytics.logRequest(impressionTracker)
        attemptLogger.startAttempt(impressionTracker)

        // createLanviTec and handleMediatorLoad must run on the main thread, so they are posted
        // there when loadAd is called from another thread.
        if (ThreadUtils.isMainThread()) {
            createLanviTec()
            handleMediatorLoad()
        } else {
            Completable
                .fromAction {
                    createLanviTec()
                    handleMediatorLoad()
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe()
        }
    }

    /**
     * Starts the mediator block: reuses a previously loaded ad or launches a new load.
     */
    private fun handleMediatorLoad() {
        // The cycle may have been finished between the post in loadAd and this run.
        if (!loading) return
        RewardedLog.fine { "Load Mediator block" }
        adEventsSubject.onNext(
            ControllerLoadEvent(
                adType = AdType.REWARDED,
                impressionId = impressionTracker.impressionId.id,
                network = AdProvider.MEDIATOR
            )
        )

        // When the mediator is not ready, the post-bid block runs with no price floor and with
        // dalvaVelEnabled false.
        if (!mediator.isReady()) {
            attemptLogger.notifyDisabled(AdProvider.MEDIATOR)
            RewardedLog.info { "Mediator disabled or not ready" }
            attemptLogger.logBlockResult(
                AdProvider.MEDIATOR,
                errorMessage = "Mediator not initialized."
            )
            dalvaVelLoad()
        } else if (mediatorCache.hasAd()) {
            attemptLogger.notifyDisabled(AdProvider.MEDIATOR)
            val bidData = mediatorCache.getBidData()
            RewardedLog.info { "Previously loaded mediator ad is available, reusing it (count = ${bidData?.count})" }
            attemptLogger.logBlockResult(
                AdProvider.MEDIATOR,
                priceFloor = mediatorAd?.impressionData?.revenue,
                network = mediatorAd?.impressionData?.network,
                postStickyError = bidData
            )

            bidData?.dynamicPricingId?.let {
                analytics.notifyBidData(it)
            }

            dalvaVelLoad(mediatorAd, impressionTracker.lastBid.value != null)
        } else {
            // This job is cancelled by dalvaVelLoad and finishLoadCycle, which stops a mediator
            // load that is still pending.
            loadTimeoutJob = AdScopes.controllerScope.launch {
                handleLoadResult(mediator.load(impressionTracker.impressionId), false)
            }
        }
    }

    /**
     * Loads post-bid ad with provided bid floor
     */
    private fun dalvaVelLoad(
        lineItem: RewardedAd? = null,
        dalvaVelEnabled: Boolean = false,
        forceFail: Boolean = false
    ) {
        // Cancels a mediator load that is still pending, because the post-bid block now owns the
        // cycle.
        loadTimeoutJob?.cancel()

        // When a last bid exists but no ad was loaded, the cycle ends as a success.
        // finishLoadCycle sees no cached ad and calls scheduleCache(true), which retries after a 0
        // ms delay.
        if (dalvaVelEnabled && lineItem == null) {
            finishLoadCycle(succeeded = true)
            return
        }

        // Returns without ending the cycle; after an interruption, interruptLoad decides whether
        // to finish it.
        if (forceFail) {
            return
        }

        // A line item with revenue 0.5 gives Price(0.5) as the floor; with no line item the floor
        // is null.
        val priceFloor = lineItem?.impressionData?.let { Price(it.revenue) }
        if (!loading) return
        RewardedLog.fine { "Load DalvaVel block with priceFloor: $priceFloor" }
        adEventsSubject.onNext(
            ControllerLoadEvent(
                adType = AdType.REWARDED,
                impressionId = impressionTracker.impressionId.id,
                network = AdProvider.DALVAVEL
            )
        )

        attemptLogger.notifyDisabled(AdProvider.DALVAVEL)
        // When the provider is unavailable, failDalvaVel logs the block and ends the cycle.
        if (!dalvaVelProvider.isAvailable) {
            RewardedLog.info { "DalvaVel disabled" }
            failDalvaVel(errorMessage = "Provider disabled.")
            return
        }

        // The ad is handed to handleDalvaVelSuccess and then still passed to failDalvaVel.
        // failDalvaVel ends the cycle with succeeded = false, but finishLoadCycle checks the cache
        // first. A cached post-bid ad is therefore logged as a cached success, and the flag only
        // matters when nothing was loaded.
        dalvaVelJob = AdScopes.dalvaVelScope.launch {
            // Any result other than Success becomes a null ad, which leads to a plain
            // failDalvaVel.
            val ad = (dalvaVelProvider.load(impressionTracker.impressionId, priceFloor)
                    as? DalvaVelResult.Success)?.ad as RewardedAd?
            if (ad != null) {
                handleDalvaVelSuccess(ad)
            }
            failDalvaVel(lineItem = ad)
        }
    }

    /**
     * Interrupts the current load cycle, keeping what is already loaded.
     */
    fun interruptLoad(interrupted: Boolean) {
        // Does nothing outside a cycle, so calling it from show when idle has no effect.
        if (!loading) return
        when (val res = mediator.interrupt(interrupted)) {
            InterruptResult.Idle -> {
                // On a real interruption, a post-bid ad that is already loaded is destroyed rather
                // than kept.
                if (interrupted) {
                    RewardedLog.info { "Load cycle interrupted: ${impressionTracker.impressionId}" }
                    (dalvaVelProvider.interrupt(true) as? DalvaVelResult.Success)
                        ?.run {
                            (ad as RewardedAd?)?.destroy()
                        }
                } else if (dalvaVelProvider.isEnabled || mediatorAd != null) {
                    // On a soft interruption, a loaded post-bid ad is stored in the cache when the
                    // provider is enabled or a mediator ad already exists.
                    RewardedLog.fine { "DalvaVel auction interrupted" }

                    (dalvaVelProvider.interrupt(false) as? DalvaVelResult.Success)
                        ?.run {
                            handleDalvaVelSuccess(ad as RewardedAd?)
                        }
                }
            }
            is InterruptResult.Loaded -> handleLoadResult(res.result, true)
            is InterruptResult.Error -> {
                // The causes are rethrown to the caller; show catches them and falls back to the
                // cross-promo.
                throw res.cause
            }
            is InterruptResult.Failure -> {
                throw res.cause
            }
            else -> Unit
        }

        // Load cycle interruption
        if (mediatorAd != null) {
            RewardedLog.info { "Load cycle interrupted: ${impressionTracker.impressionId}" }
            finishLoadCycle(succeeded = false)
        }
    }

    /**
     * Handles a mediator load result and continues with the post-bid block.
     */
    private fun handleLoadResult(
        loadResult: AdLoadResult<RewardedAd>,
        interrupted: Boolean
    ) {
        // Bid data is reported whether the load succeeded or failed.
        loadResult.bidData?.run {
            analytics.notifyBidData(this)
        }

        if (loadResult is MediatorResult.Success) {
            val ad = loadResult.ad
            // After the ad is stored, mediatorAd returns it, so the next call uses it as the
            // post-bid floor.
            mediatorCache.setOnHold(ad, false)
            mediatorCache.adUnit = ad.impressionData.adUnit
            mediatorCache.placement = loadResult.placement
            dalvaVelLoad(
                mediatorAd,
                impressionTracker.lastBid.value != null,
                interrupted
            )
        } else if (loadResult is MediatorResult.Failure) {
            // A failed mediator load still goes to the post-bid block, with no floor.
            failureTracker.logMediatorFailure()
            dalvaVelLoad(
                dalvaVelEnabled = impressionTracker.lastBid.value != null,
                forceFail = interrupted
            )
        }
    }

    /**
     * Stores the post-bid ad in the mediator cache.
     */
    private fun handleDalvaVelSuccess(ad: RewardedAd?) {
        // Only a null ad clears the published result; passing a non-null ad just stores it through
        // setOnHold.
        if (ad == null) {
            dalvaVelResultSubject.onNext(None)
        }

        mediatorCache.setOnHold(ad, onHold = false)
    }

    private fun failDalvaVel(
        lineItem: RewardedAd? = null,
        stickyError: CachedBidData? = null,
        errorMessage: String? = null
    ) {
        // Called from inside dalvaVelJob, this marks the running coroutine as cancelled. The calls
        // after it do not suspend, so they still run.
        dalvaVelJob?.cancel()
        attemptLogger.logBlockResult(
            AdProvider.DALVAVEL,
            priceFloor = lineItem?.impressionData?.revenue,
            network = lineItem?.impressionData?.network,
            errorMessage = errorMessage,
            postStickyError = stickyError
        )
        // Always reports failure; finishLoadCycle still logs a cached success when the cache holds
        // an ad.
        finishLoadCycle(false)
    }

    fun setLanviTecAd(lanviTecAd: LanviTecRewarded?) {
        // The previous cross-promo is destroyed before it is replaced, including when null is
        // passed.
        this.lanviTecAd?.destroy()
        this.lanviTecAd = lanviTecAd
        // Callbacks of each new cross-promo are counted in cacheStats on the main thread.
        lanviTecAd?.callbacks
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe { cacheStats.inc(it) }
    }

    @AnyThread
    fun finishLoadCycle(succeeded: Boolean) {
        // The loading check makes repeat calls in one cycle return early, such as from
        // failDalvaVel and interruptLoad.
        if (!loading) return
        RewardedLog.info { "Load cycle finished: ${impressionTracker.impressionId}" }
        adEventsSubject.onNext(
            ControllerLoadEvent(
                adType = AdType.REWARDED,
                impressionId = impressionTracker.impressionId.id
            )
        )

        // A null result only logs a warning and does not stop the cycle from finishing.
        val attemptParams = attemptLogger.finishAttempt()
        if (attemptParams == null) {
            RewardedLog.warn { "Can't log controller attempt: no data found" }
        } else {
            analytics.log(attemptParams)
        }

        // Both pending jobs are cancelled so that neither can continue the finished cycle.
        loadTimeoutJob?.cancel()
        dalvaVelJob?.cancel()
        // loading is cleared before scheduling so that the retried loadAd passes its loading
        // check.
        loading = false
        // When an ad is cached, the cache timer resets and no retry is scheduled. Otherwise a
        // failure is counted only when succeeded is false, and a successful but empty cycle
        // retries at once.
        val ad = mediatorAd
        if (ad != null) {
            analytics.logCachedSuccess(ad.impressionData)
            cacheTimer.reset()
        } else {
            analytics.logCachedFailed(impressionTracker)
            if (!succeeded) {
                failureTracker.logLoadFailure()
            }
            scheduleCache(succeeded)
        }
    }

    /**
     * Schedules the next load attempt, right away or after the cache timer delay.
     */
    private fun scheduleCache(immediate: Boolean) {
        // With immediate true the delay is 0 ms; otherwise it is cacheTimer.getFailure()
        // milliseconds.
        val delay = if (!immediate) cacheTimer.getFailure() else 0L
        RewardedLog.fine { "Schedule cache in: $delay" }
        // Completable.timer emits on RxJava's computation scheduler by default, so the retried
        // loadAd runs off the main thread.
        scheduledCacheJob = Completable.timer(delay, TimeUnit.MILLISECONDS)
            .subscribe {
                loadAd()
            }
    }
}
