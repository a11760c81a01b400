/*
 * Runs one banner at a time through a load cycle. load sets loading, starts tracking and launches
 * an auction on AdScopes.dalvaVelScope, and finishDalvaVel binds the winning bid and ends the
 * cycle through finishLoad. finishLoad is where each cycle ends: it emits a LoadStateRecord, logs
 * the attempt, clears loading and reports the price or the failure to the listener. show and hide
 * act on the held banner, and replaceBanner destroys the previous one whenever it swaps. Config,
 * price floor and placement can be changed through setters and are read by the next load.
 */
package app.precache

import app.storage.PreferencesStorage

import com.lorrafen.ads.AdMode
import com.lorrafen.ads.AdType
import com.lorrafen.ads.PriceFloor

import app.prediction.ImpressionTracker

import i3.ControllerEvent
import i3.LoadStateRecord

import io.reactivex.subjects.PublishSubject

import j3.FrequencyCap

import java.util.Optional

import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import ads.banner.BannerAd

import o3.BannerParams
import o3.LoadState

import clock.Clock

import p3.CacheManager

import r1.BannerInfo

import r3.AdConfig

import brivitra.DalvaVelResult

import adscopes.AdScopes

import sa.BannerProvider

import logging.BannerLog

import z3.AuctionResult

// Banner load cycle in PRECACHE_DALVAVEL mode: every load runs a DalvaVel auction.
internal class PrecacheDalvaVelBanner(
    config: AdConfig,
    clock: Clock,
    instanceId: Int,
    private val provider: BannerProvider,
    private val cache: CacheManager,
    private val eventBus: PublishSubject<ControllerEvent>,
    private val listener: BannerListener,
    private val tracker: ImpressionTracker,
    private val storage: PreferencesStorage,
    bannerParams: BannerParams,
) : BannerCycle {

    /**
     * Reset to null at the start of each load and passed to cache.logLoaded when a banner is
     * bound.
     */
    private val loadState: LoadState = LoadState()

    private val eventFlow: PublishSubject<ControllerEvent> = PublishSubject.create<ControllerEvent>()
    /**
     * The same subject that load and finishLoad push LoadStateRecords into.
     */
    override val events: PublishSubject<ControllerEvent> = eventFlow
    private val frequencyCap: FrequencyCap = FrequencyCap(AdType.BANNER, clock, BannerLog)
    private var config: AdConfig = config
    /**
     * Base floor, starting at 0.0 and replaced through setPriceFloor; each load scales it by the
     * config multiplier.
     */
    private var priceFloor: PriceFloor? = PriceFloor(0.0)
    private var name: String = ""
    private val adMode: AdMode = AdMode.PRECACHE_DALVAVEL
    private val bannerParams: BannerParams = bannerParams

    private val instanceId: Int = instanceId
    /**
     * A getter, so every log line carries the tracker's current impression id.
     */
    private val logPrefix get() = "[PrecacheDalvaVel][$instanceId][${tracker.impressionId.value}]"

    override var banner: BannerAd? = null
        private set

    /**
     * finishLoad can clear this from the AdScopes.dalvaVelScope coroutine while callers read it through
     * isLoading and canLoad.
     */
    @Volatile
    private var loading: Boolean = false
    /**
     * Set by show; the next load clears it and starts a new impression, so a banner that was never
     * shown keeps the same impression id.
     */
    private var showRequested: Boolean = false
    private var loadJob: Job? = null

    override val isLoading: Boolean get() = loading

    override fun isDalvaVelDone(): Boolean = false

    /**
     * show uses this as its gate: false while loading, while a banner is showing, or when no
     * banner is held and the provider reports nothing loaded.
     */
    override fun canLoad(): Boolean {
        if (loading) return false
        if (banner == null && !provider.isLoaded()) return false
        if (banner != null && banner?.isShowing() == true) return false
        return true
    }

    /**
     * A banner that is held but not showing yields null.
     */
    override val bannerInfo: BannerInfo?
        get() {
            val result = banner
            if (result != null && result.isShowing()) {
                return result.bannerInfo
            }
            return null
        }

    /**
     * Refused while loading or while any banner is held, shown or not, so a held banner must be
     * cleared through hide before the next cycle.
     */
    override fun load(): Boolean {
        if (loading) {
            BannerLog.i("$logPrefix Load attempt failed: already loading.")
            return false
        }

        if (banner?.isShowing() == true) {
            BannerLog.i("$logPrefix Load attempt failed: already showing")
            return false
        }

        if (banner != null) {
            BannerLog.i("$logPrefix Load attempt failed: already loaded")
            return false
        }

        // Set before anything else because finishLoad returns early unless it is true, including
        // when the provider is not ready below.
        loading = true

        loadState.update(null)
        if (showRequested) {
            showRequested = false
            tracker.startNewImpression()
        }

        tracker.updateDalvaVel(null)

        BannerLog.i("$logPrefix Load cycle started")

        // Logging
        cache.logLoadStarted(tracker)
        frequencyCap.startAttempt(tracker)

        // Example: floor 2.0 with multiplier 1.5 gives 3.0; a multiplier of 0.0 or a null floor
        // gives null, and the auction then receives Optional.empty.
        val currentPriceFloor = priceFloor.takeIf { _ ->
            config.dalvaVelConfig().priceFloorMultiplier() != 0.0
        }?.let { priceFloor ->
            PriceFloor(priceFloor.value * config.dalvaVelConfig().priceFloorMultiplier())
        }

        if (loading) {
            BannerLog.i("$logPrefix Load DalvaVel block with priceFloor: $currentPriceFloor")
            eventFlow.onNext(LoadStateRecord(AdType.BANNER, tracker.impressionId.value, mode = adMode))
            frequencyCap.logDalvaVelStarted(adMode)

            if (provider.isReady()) {
                // The coroutine suspends until provider.load resumes the continuation; the job is
                // kept so finishDalvaVel and finishLoad can cancel it.
                loadJob = AdScopes.dalvaVelScope.launch {
                    val priceFloor = currentPriceFloor?.value
                    val result = if (priceFloor != null) {
                        suspendCoroutine<DalvaVelResult<BannerAd>> {
                            provider.load(it, Optional.of(priceFloor))
                        }
                    } else {
                        val optionalPriceFloor = Optional.empty<Double>()
                        suspendCoroutine {
                            provider.load(it, optionalPriceFloor)
                        }
                    }

                    // If finishLoad already cancelled the job, such as after a forced interrupt,
                    // the late result is dropped instead of bound.
                    if (!isActive) return@launch

                    when (result) {
                        is DalvaVelResult.Success -> {
                            finishDalvaVel(banner = result.bid)
                        }
                        is DalvaVelResult.Fail -> {
                            finishDalvaVel(error = result.error)
                        }
                    }
                }
            } else {
                BannerLog.i("$logPrefix DalvaVel disabled or not ready")
                // With no ready provider the cycle ends at once with no banner, so onLoadFailed
                // fires before load returns.
                finishDalvaVel(error = "Provider not initialized.")
            }
        }

        // True means a cycle was started, even if it has already ended as failed.
        return true
    }

    /**
     * Forced: any bid the stopped auction returns is destroyed, the cycle ends, then hide drops a
     * held banner. Unforced: a bid from the stopped auction replaces the held banner, and the
     * cycle ends only if a banner is then held.
     */
    override fun interrupt(force: Boolean) {
        if (!loading) return

        if (force) {
            // Finishing loadCycle immediately. Not suspending.
            BannerLog.i("$logPrefix Load cycle interrupted")

            val result = provider.stopAuction(true)
            if (result is DalvaVelResult.Success) {
                result.bid?.destroy()
            }

            finishLoad(false) // Not loading anymore
            hide()
        } else {
            if (provider.isLoaded() || banner != null) {
                BannerLog.d("$logPrefix DalvaVel auction interrupted")
                val result = provider.stopAuction(false)
                if (result is DalvaVelResult.Success) {
                    replaceBanner(result.bid)
                }
            }

            if (banner != null) {
                BannerLog.i("$logPrefix Load cycle interrupted")
                finishLoad(true) // Loading. Would be loaded.
            }
        }
    }

    override fun show(): Boolean {
        if (!canLoad()) {
            BannerLog.d("$logPrefix Show skipped: either loading or already showing")
            return false
        }

        BannerLog.i("$logPrefix Show")

        interrupt(force = false) // There can be waiting DalvaVel.

        showRequested = true
        // False when no banner is held; showRequested stays set either way, so the next load
        // starts a new impression.
        return banner?.show() == true
    }

    override fun hide() {
        if (banner != null) {
            BannerLog.i("$logPrefix Hide")
            // replaceBanner(null) destroys the current banner and leaves the field null, which
            // lets load start again.
            replaceBanner(null)
        }
    }

    override fun setConfig(config: AdConfig) {
        this.config = config
    }

    override fun setPriceFloor(priceFloor: PriceFloor?) {
        this.priceFloor = priceFloor
    }

    override fun setPlacement(placement: String) {
        this.name = placement
    }

    // Binding banner and finishing loading process.
    // DalvaVel banner is already loaded.
    private fun finishDalvaVel(
        banner: BannerAd? = null,
        result: AuctionResult? = null,
        error: String? = null
    ) {
        // Cancel loading process.
        loadJob?.cancel()

        // Logging
        frequencyCap.logDalvaVelFinished(adMode, banner?.bannerInfo?.network, banner?.bannerInfo?.price, error, result = result)

        // Set loaded banner (if it is) and finishing load.
        if (banner != null) {
            replaceBanner(banner)
        }

        finishLoad(false)
    }

    private fun replaceBanner(newBanner: BannerAd?) {
        // A showing banner is never swapped for another one, but a null replacement still destroys
        // it.
        if (newBanner != null && this.banner?.isShowing() == true) {
            BannerLog.e("$logPrefix Already showing, set banner is skipped")
            return
        }

        // The old banner is destroyed before the field changes, so a replaced banner is not left
        // alive.
        this.banner?.destroy()
        this.banner = newBanner
        if (newBanner == null) return

        newBanner.showState.subscribe(ShowStateHandler(this, newBanner))
    }

    private fun finishLoad(force: Boolean) {
        // Both interrupt and finishDalvaVel call this, and only the first call per cycle logs and
        // notifies.
        if (!loading) {
            return
        }

        BannerLog.i("$logPrefix Load cycle finished")
        eventFlow.onNext(LoadStateRecord(AdType.BANNER, tracker.impressionId.value))

        // The attempt opened by frequencyCap.startAttempt in load, logged to cache.attempts when
        // present.
        val attemptEntry = frequencyCap.currentAttempt()
        if (attemptEntry == null) {
            BannerLog.w("Can't log controller attempt: no data found")
        } else {
            cache.attempts.log(attemptEntry)
        }

        // Cleared before the listener is called, so isLoading and canLoad already read false
        // inside those callbacks.
        loading = false
        loadJob?.cancel()

        val banner = banner
        if (banner != null) {
            cache.logLoaded(banner.bannerInfo, loadState)
            // force is true only from the unforced interrupt; then the banner is logged as loaded
            // but onPriceReceived is not called.
            if (!force) {
                listener.onPriceReceived(banner.bannerInfo.price)
            }
        } else {
            cache.logLoadFailed(tracker)
            listener.onLoadFailed()
        }
    }
}
