/*
 * Runs an auction between a main loader and a bidding loader and settles on one ad result. load
 * launches both loaders through StartAuctionCoroutine, then suspends while an AuctionCoroutine is
 * given resolveAuction as the way to settle a pair of results. The finished flag is set from that
 * coroutine's completion callback. interrupt can settle early from whatever the loaders currently
 * hold, cancelling the loader job first. resolveAuction runs under a lock and caches only outcomes
 * that have no successful main ad.
 */
package app.mediator.auction

import app.serverevents.Bid
import bidding.BiddingConfig
import ads.coroutines.AdsCoroutines
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import ads.easyads.logging.EasyAdsLogger
import placement.Placement
import result.AdResult
import java.util.concurrent.atomic.AtomicBoolean

internal class AdAuction<AdT : Bid, MediatorParams>(
    internal val mainLoader: AdLoader,
    internal val biddingLoader: AdLoader,
    private val biddingConfig: BiddingConfig,
    private val fallbackResult: AdResult<AdT>
) {

    private val logTag by lazy { "[${AdAuction::class.java.simpleName}]" }

    private var startJob: Job? = null
    private var selectedResult: AdResult<AdT>? = null

    /**
     * Set only by the callback passed to AuctionCoroutine in load; once true, interrupt returns
     * AlreadyFinished without touching either loader.
     */
    private val finished = AtomicBoolean(false)

    /**
     * Serialises resolveAuction calls made from interrupt and from the auction coroutine.
     */
    private val lock = Any()

    private fun pickHigherCpm(
        main: AdResult.Success<AdT>,
        bidding: AdResult.Success<AdT>,
    ): AdResult.Success<AdT> {
        // A missing price counts as 0.0. Bidding must be strictly higher to win, so a tie keeps
        // main: main 1.5 against bidding 1.5 returns main and destroys the bidding ad.
        val mainCpm = main.price?.value ?: 0.0
        val biddingCpm = bidding.price?.value ?: 0.0

        EasyAdsLogger.fine { "$logTag COMPARE CPM: MAIN: $mainCpm, BIDDING: $biddingCpm" }

        return if (biddingCpm > mainCpm) {
            EasyAdsLogger.fine { "$logTag BIDDING WON" }
            // The losing ad is destroyed, so only the returned ad is left to use.
            main.ad.destroy()
            bidding
        } else {
            EasyAdsLogger.fine { "$logTag MAIN WON" }
            bidding.ad.destroy()
            main
        }
    }

    private fun resolveAuction(
        main: AdResult<AdT>,
        bidding: AdResult<AdT>
    ): AdResult<AdT> = synchronized(lock) {
        // Only the no-main branch below stores selectedResult, so a successful main is compared
        // again on each call.
        selectedResult?.let { return it }

        return when {
            main is AdResult.Success -> {
                // With a successful main, bidding competes only when it is enabled and the wait
                // rule holds; otherwise main is returned without comparing prices.
                if (biddingConfig.isEnabled && biddingConfig.shouldWaitForBidding()) {
                    EasyAdsLogger.fine { "$logTag BIDDING ENABLED, WAIT..." }

                    when(bidding) {
                        is AdResult.Success -> {
                            EasyAdsLogger.fine { "$logTag START AUCTION" }
                            pickHigherCpm(main, bidding)
                        }
                        else -> {
                            EasyAdsLogger.info { "$logTag BIDDING AD FAILED, RETURN MAIN" }
                            main
                        }
                    }
                } else {
                    EasyAdsLogger.info { "$logTag BIDDING DISABLED OR WAIT_BIDDING = 0, USE MAIN" }
                    main
                }
            }
            // Only an outcome without a main ad is remembered for later calls
            else -> (if (biddingConfig.isEnabled) {
                EasyAdsLogger.info { "$logTag ENABLE USE BIDDING WITHOUT MAIN" }
                // The bidding result is returned whether it succeeded or failed.
                bidding
            } else {
                EasyAdsLogger.fine { "$logTag AUCTION FAILED RETURN FAILURE" }
                fallbackResult
            }).also {
                this.selectedResult = it
            }
        }
    }

    fun interrupt(force: Boolean): AuctionResult<AdT> {
        if (finished.get()) {
            EasyAdsLogger.info { "$logTag LOADING ALREADY FINISHED" }
            return AuctionResult.AlreadyFinished
        }

        EasyAdsLogger.info { "$logTag TRY TO INTERRUPT (FORCE = $force)" }

        val main = mainLoader
        val bidding = biddingLoader

        // Without force, interruption is blocked until main is ready. The return value tells the
        // caller whether bidding is enabled.
        if (!force && !main.isReady()) {
            EasyAdsLogger.info {
                "$logTag INTERRUPTION SKIPPED BECAUSE MAIN AD IS NOT READY YET"
            }
            return if (biddingConfig.isEnabled) {
                AuctionResult.SkippedNotReady(0)
            } else {
                AuctionResult.Unchanged
            }
        }

        // This check runs only once main is ready. When waiting for bidding applies, a non-forced
        // interrupt holds off until bidding is ready too.
        if (
            !force &&
            biddingConfig.shouldWaitForBidding() &&
            !bidding.isReady()
        ) {
            EasyAdsLogger.info {
                "$logTag INTERRUPTION SKIPPED ACCORDING TO CONDITIONS " +
                        "(waitBidding == true && biddingLoader still has no result)"
            }
            return AuctionResult.SkippedWaiting(0)
        }

        // This cancels the job that launched the loaders, and with it their child coroutines. If
        // load was never called, startJob is null and nothing is cancelled.
        startJob?.cancel(
            CancellationException("Interrupt")
        )

        val resolved = resolveAuction(
            main.resultFor(force),
            bidding.resultFor(force),
        )

        EasyAdsLogger.info { "$logTag INTERRUPTED" }

        // A non-success outcome, such as a fallbackResult that is not a Success, is reported as
        // Unchanged rather than Interrupted.
        return when (resolved) {
            is AdResult.Success -> {
                AuctionResult.Interrupted(resolved)
            }

            else -> {
                AuctionResult.Unchanged
            }
        }
    }

    suspend fun load(
        params: MediatorParams,
        placement: Placement
    ): AuctionResult<AdT> {
        // The job is kept so interrupt can cancel it. The loader coroutines are launched inside
        // it, so cancelling it also cancels them.
        startJob = AdsCoroutines.scope.launch { StartAuctionCoroutine(this@AdAuction, params, placement).invoke(this) }
        // Suspends until the auction coroutine hands back a result
        return suspendCancellableCoroutine { suspended ->
            val scope = AdsCoroutines.scope.launch {
                AuctionCoroutine<AdT, MediatorParams>(this@AdAuction) {
                    resolveAuction(it.first, it.second)
                }.invoke(suspended) { finished.set(true) }
            }

            // Cancelling the caller of load tears down the auction coroutine through
            // cancelAuctionOnCancel.
            suspended.invokeOnCancellation {
                AuctionCoroutine.cancelAuctionOnCancel(scope, this@AdAuction)
            }
        }
    }
}
