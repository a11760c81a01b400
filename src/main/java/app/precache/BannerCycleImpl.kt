/*
 * Runs one banner's load as a mediator bid followed by a DalvaVel post-bid auction floored at the
 * mediator banner's revenue, then reports the outcome through callbacks and cacheManager. load()
 * resets per-cycle state and either launches mediator.load on AppScopes.main or calls
 * startDalvaVel at once. startDalvaVel launches the auction, whose result passes through
 * finishDalvaVel to finishCycle. These steps share the fields loading and banner and the two jobs,
 * and finishBanner is the only place that replaces banner.
 */
package app.precache

import ads.banner.BannerAd
import attempt.ControllerAttemptLogger
import bid.PostBidTracker
import cache.CacheManager
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.ads.Price
import scopes.AppScopes
import config.AdConfig
import event.LoadStateEvent
import loadstate.LoadStateRecord
import impression.ImpressionData
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.BannerLog
import mediation.Mediator
import dalvavel.DalvaVelProvider
import dalvavel.DalvaVelRequest
import dalvavel.DalvaVelResult
import rewarded.FailureTracker
import settings.BannerSettings
import size.AdSize
import clock.Clock

/**
 * adSize is copied into a mutable field so setAdSize can change it; bannerFlow receives every
 * state of the banner finishBanner last stored.
 */
internal class BannerCycleImpl(
    adSize: AdSize,
    clock: Clock,
    private val cycleId: Int,
    private val mediator: Mediator,
    private val dalvaVelProvider: DalvaVelProvider,
    private val cacheManager: CacheManager,
    private val bannerFlow: PublishSubject<Int>,
    private val callbacks: BannerCallbacks,
    private val adConfig: AdConfig,
    private val settings: BannerSettings,
    private val sessionTracker: FailureTracker,
) : BannerCycle {

    /**
     * True from the reset in load() until finishCycle clears it, and read by isLoading and
     * canLoad.
     */
    @Volatile
    private var loading = false
    private var loadJob: Job? = null
    private var dalvaVelJob: Job? = null
    private val adMode: AdProvider = AdProvider.DALVAVEL
    private var adSize = adSize
    private var placement: String = ""
    /**
     * Set by show(); the next load() then refreshes the impression id, so a load after a show runs
     * under a new id.
     */
    private var showPending = false
    /**
     * Set true once startDalvaVel runs, that is once the mediator block has ended; load() and
     * interrupt() reset it.
     */
    private var dalvaVelDone = false

    /**
     * Cleared of its adapter at each load, passed as loadState in the DalvaVel request and handed
     * to cacheManager.track with the final banner.
     */
    private val dalvaVelTracker = PostBidTracker()
    private val eventQueue = PublishSubject.create<LoadStateRecord>()
    /**
     * Emits a LoadStateEvent naming each block as it starts, and one without a provider when the
     * cycle finishes.
     */
    override val events: PublishSubject<LoadStateRecord> = eventQueue

    private var banner: BannerAd? = null
    private val controllerLog = ControllerAttemptLogger(AdType.BANNER, clock, BannerLog)

    /**
     * For cycleId 3 and impression id abc this yields [AdCycle][3][abc].
     */
    fun logPrefix(): String = "[AdCycle][$cycleId][${adConfig.impressionId.id}]"

    override fun getBannerInfo(): ImpressionData? =
        banner?.takeIf { it.isShowing }?.adInfo

    override fun setPriceFloor(priceFloor: Price?) {
        // no-op
    }

    override fun setAdSize(adSize: AdSize) {
        this.adSize = adSize
    }

    override fun setPlacement(placement: String) {
        this.placement = placement
    }

    override fun isLoading(): Boolean = loading

    override fun isDalvaVelDone(): Boolean = dalvaVelDone

    /**
     * Example: no banner and an inactive provider gives false whatever the loading state; a held,
     * hidden banner gives true unless loading with a size that blocks showing.
     */
    override fun canLoad(): Boolean {
        val bannerLoading = loading && adSize.blocksShowWhileLoading()
        val bannerNotLoading = (banner != null || dalvaVelProvider.isActive())
        val bannerNotShowing = banner?.isShowing != true

        return (bannerLoading.not() && bannerNotLoading && bannerNotShowing)
    }

    /**
     * Returns false with no state change while loading or while any banner is held; otherwise
     * true, and the outcome arrives later through callbacks.
     */
    override fun load(): Boolean {
        if (loading) {
            BannerLog.i { "${logPrefix()} Load attempt failed: already loading." }
            return false
        }
        if (banner != null) {
            if (banner?.isShowing == true) {
                BannerLog.i { "${logPrefix()} Load attempt failed: already showing" }
                return false
            }
            BannerLog.i { "${logPrefix()} Load attempt failed: already loaded" }
            return false
        }
        dalvaVelDone = false
        loading = true
        dalvaVelTracker.setAdapter(null)
        if (showPending) {
            showPending = false
            // The impression id is refreshed before startAttempt below, which takes it.
            adConfig.refreshImpressionId()
        }
        adConfig.refreshAdUnitId(null)

        BannerLog.i { "${logPrefix()} Load cycle started" }
        cacheManager.loadPrevious(adConfig)
        controllerLog.startAttempt(adConfig.impressionId)

        if (loading) {
            BannerLog.i { "${logPrefix()} Load Mediator block" }
            val s = adConfig.impressionId.id
            eventQueue.onNext(LoadStateEvent(AdType.BANNER, s, AdProvider.MEDIATOR))
            controllerLog.notifyDisabled(AdProvider.MEDIATOR)
            // Without a ready mediator the DalvaVel block starts synchronously with no price
            // floor.
            if (mediator.provider.isReady().not()) {
                BannerLog.i { "${logPrefix()} Mediator disabled or not ready" }
                startDalvaVel(errorMessage = "Not initialized.")
            } else {
                val coroutineScope = AppScopes.main
                loadJob = coroutineScope.launch {
                    startDalvaVel(bidResult = mediator.load(adSize, placement))
                }
            }
        }
        return true
    }

    override fun show(): Boolean {
        return if (canLoad()) {
            BannerLog.i { "${logPrefix()} Show" }
            // interrupt current load if should
            interrupt(false)
            // showPending makes the next load() take a fresh impression id; with no banner held
            // the call returns false.
            showPending = true
            banner?.show() ?: false
        } else {
            BannerLog.d { "${logPrefix()} Show skipped: either loading or already showing" }
            false
        }
    }

    override fun hide() {
        if (banner != null) {
            BannerLog.i { "${logPrefix()} Hide" }
            finishBanner()
        }
    }

    /**
     * With terminate, the auction is cancelled, any ad it won is destroyed unused, the cycle ends
     * and the held banner is destroyed. Without it, a won ad is adopted, and the cycle ends as
     * interrupted only if a banner is then held; otherwise loading continues.
     */
    override fun interrupt(terminate: Boolean) {
        dalvaVelDone = false
        if (loading.not()) return
        if (terminate) {
            BannerLog.i { "${logPrefix()} Load cycle interrupted" }
            dalvaVelProvider.cancel(terminate)
                .let { if (it is DalvaVelResult.Success) it else null }
                ?.ad
                ?.destroy()
            // finishCycle runs before hide so cacheManager.track and the callbacks still see the
            // held banner.
            finishCycle()
            hide()
        } else {
            if (dalvaVelProvider.isActive() || banner != null) {
                BannerLog.d { "${logPrefix()} DalvaVel auction interrupted" }
                val dalvaVelResult = dalvaVelProvider
                    .cancel(terminate)
                    .let { if (it is DalvaVelResult.Success) it else null }
                if (dalvaVelResult != null) {
                    finishBanner(dalvaVelResult.ad)
                }
            }
            if (banner != null) {
                BannerLog.i { "${logPrefix()} Load cycle interrupted" }
                finishCycle(interrupted = true)
            }
        }
    }

    override fun getBanner(): BannerAd? {
        return banner
    }

    fun startDalvaVel(
        bidResult: BannerAd? = null,
        errorMessage: String? = null,
        showMediatorError: Boolean = false,
    ) {
        // dalvaVelJob is launched on uiScope, not as a child of loadJob, so cancelling loadJob here
        // does not cancel it.
        loadJob?.cancel()
        controllerLog.logBlockResult(AdProvider.MEDIATOR, bidResult?.adInfo?.revenue, bidResult?.adInfo?.network, errorMessage)
        dalvaVelDone = true

        // A mediator banner with revenue 0.5 gives a floor of Price(0.5); no banner gives a null
        // floor.
        val priceFloor = bidResult?.adInfo?.let { Price(it.revenue) }
        callbacks.onMediatorFinished(priceFloor)

        if (bidResult != null) {
            // Stored first, so the canLoad check below and finishCycle see it even if DalvaVel
            // finds nothing.
            finishBanner(bidResult)
            callbacks.onAdLoaded(AdProvider.MEDIATOR, bidResult.adInfo)
        }

        if (canLoad()) {
            callbacks.onReadyToShow()
        }

        // With showMediatorError and no mediator banner, the cycle ends as a mediator-only failure
        // and no DalvaVel block runs.
        if (showMediatorError && bidResult == null) {
            finishCycle(mediatorOnly = true)
        } else {
            val priceFloor = bidResult?.adInfo?.let { Price(it.revenue) }
            // If the cycle was ended meanwhile, for example through interrupt(), no DalvaVel block
            // starts.
            if (loading) {
                BannerLog.i { "${logPrefix()} Load DalvaVel block with priceFloor: $priceFloor" }

                val s = adConfig.impressionId.id
                eventQueue.onNext(LoadStateEvent(AdType.BANNER, s, adMode))
                controllerLog.notifyDisabled(adMode)
                if (dalvaVelProvider.isReady().not()) {
                    BannerLog.i { "${logPrefix()} DalvaVel disabled or not ready" }
                    finishDalvaVel(errorMessage = "Provider not initialized.")
                } else {
                    val coroutineScope = AppScopes.main
                    dalvaVelJob = coroutineScope.launch {
                        val request = DalvaVelRequest(
                            adUnit = adConfig.adUnit,
                            floors = settings.floors,
                            name = placement,
                            loadState = dalvaVelTracker,
                        )
                        when (val result = dalvaVelProvider.load(priceFloor, request)) {
                            is DalvaVelResult.Success -> finishDalvaVel(result.ad)
                            is DalvaVelResult.Error -> finishDalvaVel(errorMessage = result.error)
                        }
                    }
                }
            }
        }
    }

    /**
     * A won banner replaces and destroys the mediator banner unless that one is showing; the cycle
     * finishes either way.
     */
    fun finishDalvaVel(
        banner: BannerAd? = null,
        errorMessage: String? = null,
    ) {
        dalvaVelJob?.cancel()
        controllerLog.logBlockResult(adMode, banner?.adInfo?.revenue, banner?.adInfo?.network, errorMessage)
        if (banner != null) {
            finishBanner(banner)
            callbacks.onAdLoaded(adMode, banner.adInfo)
        }
        finishCycle()
    }

    fun finishBanner(banner: BannerAd? = null) {
        // A new banner is refused while the current one is showing; otherwise the previous banner
        // is destroyed and replaced, and null just clears it.
        if (banner != null && this.banner?.isShowing == true) {
            BannerLog.e { "${logPrefix()} Already showing, set banner is skipped" }
        } else {
            this.banner?.destroy()
            this.banner = banner
            banner?.let {
                it.stateObservable.subscribe { state -> bannerFlow.onNext(state) }
            }
        }
    }

    fun finishCycle(mediatorOnly: Boolean = false, interrupted: Boolean = false) {
        // Only the first call per cycle has effect; later calls, such as finishDalvaVel after an
        // interrupt, find loading false.
        if (loading) {
            BannerLog.i { "${logPrefix()} Load cycle finished" }
            val impressionId = adConfig.impressionId.id

            eventQueue.onNext(LoadStateEvent(AdType.BANNER, impressionId))
            controllerLog.finishAttempt()?.let {
                cacheManager.attemptLogger.log(it)
            } ?: BannerLog.w { "Can't log controller attempt: no data found" }

            loading = false
            loadJob?.cancel()
            dalvaVelJob?.cancel()

            // A held banner means success: it is tracked, onReadyToShow fires unless interrupted,
            // then onLoadFinished. With none, loaded data is released, the failure counts in
            // sessionTracker unless mediatorOnly, and onLoadFailed runs.
            val banner = this.banner
            if (banner != null) {
                cacheManager.track(banner.adInfo, dalvaVelTracker)
                if (!interrupted) {
                    callbacks.onReadyToShow()
                }
                callbacks.onLoadFinished()
            } else {
                cacheManager.releaseLoaded(adConfig)
                if (!mediatorOnly) {
                    sessionTracker.logLoadFailure()
                }
                callbacks.onLoadFailed(mediatorOnly)
            }
        }
    }
}
