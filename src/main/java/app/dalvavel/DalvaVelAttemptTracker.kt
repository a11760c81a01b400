/*
 * Records each bidding attempt of an auction from load start to result, and at auction end sends
 * one report of all attempts through DalvaVelAnalyticsReporter. The expected order is:
 * onAuctionStart creates the auction builder, onDalvaVelLoadStart registers an attempt under its
 * AttemptKey with a start time, and onDalvaVelResult fills in timing, price and outcome. One of
 * the finish methods then marks the winner and the outbid attempts, reports, and resets.
 * onAuctionFinish discards all attempts, while onAuctionFinishWithBidsReuse removes only the
 * attempts that responded and leaves pending ones for a later auction.
 */
package app.dalvavel

import analytics2.EventTracker
import com.lorrafen.ads.AdType
import textutils.TextChecks
import dalvavel.AdapterEvent
import bidding.AttemptKey
import dalvavel.DalvaVelAdapter
import clock.Clock
import postbidreport.DalvaVelAttempt
import postbidreport.DalvaVelAuction
import impression.ImpressionId
import ads.common.Loggers
import java.util.Collections
import java.util.Locale

/**
 * Helper implementation of [DalvaVelListener] which tracks bids and report its results at the end.
 */
internal class DalvaVelAttemptTracker(
    private val adType: AdType,
    private val calendar: Clock,
    analytics: EventTracker,
    adUnitId: String?,
) : DalvaVelListener {

    private val logTag = "[DalvaVelAttemptTracker-$adType]"
    private val reporter = DalvaVelAnalyticsReporter(analytics, adUnitId = adUnitId)
    /**
     * Null outside an auction; while it is null, the finish methods send no report.
     */
    private var currentAuction: DalvaVelAuction.Builder? = null

    /**
     * One builder per AttemptKey; single calls are synchronized, and onDalvaVelResult ignores keys
     * without a prior load start.
     */
    private val attempts = Collections.synchronizedMap(mutableMapOf<AttemptKey, DalvaVelAttempt.Builder>())

    override fun onAuctionStart(impressionId: ImpressionId, tmax: Long) {
        currentAuction = DalvaVelAuction.Builder(
            adType, impressionId, tmax
        )
    }

    override fun onDalvaVelResult(dalvaVelResult: AdapterEvent<*>, key: AttemptKey) {
        Loggers.log.d { "$logTag onDalvaVelResult (success: ${dalvaVelResult is AdapterEvent.Success<*>}) for $key" }

        // A result whose key has no registered load start is ignored.
        attempts[key]?.also { attempt ->
            attempt.elapsed = calendar.now() - attempt.startTime
            attempt.responded = true

            when (dalvaVelResult) {
                is AdapterEvent.Success<*> -> {
                    attempt.bidPrice = dalvaVelResult.bidPrice
                    attempt.succeeded = true
                    if (dalvaVelResult.isReused) {
                        // Reused case
                        attempt.reusedCount = dalvaVelResult.reusedCount
                        // A reused bid is re-timed from the ad's load time with elapsed 0, so the
                        // earlier wait is not counted again.
                        if (dalvaVelResult.reusedCount > 0) {
                            attempt.startTime = dalvaVelResult.ad.adStateHolder().loadedTime()
                            attempt.elapsed = 0
                        }
                    }
                }
                is AdapterEvent.Failure<*> -> {
                    val message = dalvaVelResult.errorMessage
                    // A blank or missing message is recorded as "Unknown error".
                    attempt.error = if (TextChecks.hasText(message)) message else "Unknown error"

                    // A failure can still carry a price, which is kept as the bid price.
                    dalvaVelResult.price?.let {
                        attempt.bidPrice = it.value
                    }
                }
            }

        }
    }

    override fun onDalvaVelLoadStart(adapter: DalvaVelAdapter<*, *>, key: AttemptKey) {
        Loggers.log.d { "$logTag onDalvaVelLoadStart $key" }
        val network = adapter.adNetwork.networkName.lowercase(Locale.ROOT)
        // Replaces any attempt already stored under the same key, which discards its earlier
        // result.
        attempts[key] = DalvaVelAttempt.Builder(
            network = network,
            priority = adapter.priority,
            price = adapter.price
        ).apply {
            startTime = calendar.now()
            bidValue = key.value
        }
    }

    override fun clearAttempts() {
        Loggers.log.d { "$logTag clearAllAttemptsInfo" }
        attempts.clear()
    }

    override fun onDalvaVelResultReused(adapter: DalvaVelAdapter<*, *>, result: AdapterEvent.Success<*>) {
        val reused = result.reusedCount
        val value = result.value
        // A reused result with a count of 0 is only logged, and no attempt is recorded for it.
        if (reused == 0) {
            Loggers.log.e {
                "$logTag onDalvaVelResultReused with reused==0: ${adapter.adNetwork}, $value. Reused: $reused"
            }
        } else {
            Loggers.log.d {
                "$logTag onDalvaVelResultReused: (${adapter.adNetwork}, $value). Reused: $reused"
            }
            // The key is built from the result itself, so the two calls below register a new
            // attempt and complete it at once with the reused result.
            val key = AttemptKey(result.adNetwork, result.value, result.uuid)

            onDalvaVelLoadStart(adapter, key)
            onDalvaVelResult(result, key)
        }
    }

    override fun onAuctionFinish(result: AdapterEvent.Success<*>?) {
        currentAuction?.let { auction ->
            // create report here
            attempts.forEach { (key, attempt) ->
                if (result != null && key.adNetwork == result.adNetwork) {
                    if (key.value == result.value) {
                        // winner
                        attempt.winner = true
                    } else {
                        // Lower winner price
                        if (attempt.succeeded) {
                            attempt.error = "Low Bid Price"
                        }
                    }
                } else {
                    // Not a winner.
                    if (attempt.elapsed == 0L) {
                        attempt.elapsed = calendar.now() - attempt.startTime
                    }
                }
                // Each attempt is frozen into the auction's list, which goes out in the single
                // report below.
                auction.attempts.add(toAttempt(attempt))
            }

            reporter.reportAuction(
                DalvaVelAuction(
                    adType = auction.adType,
                    impressionId = auction.impressionId,
                    tmax = auction.tmax,
                    attempts = auction.attempts
                )
            )
        }

        // Runs even when no auction was started, so stray attempts never carry into the next
        // auction.
        attempts.clear()
        currentAuction = null
    }

    override fun onAuctionFinishWithBidsReuse(result: AdapterEvent.Success<*>?) {
        currentAuction?.let { auction ->
            // create report here
            val completeAttempts = attempts.filterValues { it.responded }
            completeAttempts.forEach { (key, attempt) ->
                attempts.remove(key)

                // Unlike onAuctionFinish, elapsed is not filled in here, since only attempts that
                // already responded are reported.
                if (result != null && key.adNetwork == result.adNetwork) {
                    if (key.value == result.value) {
                        // winner
                        attempt.winner = true
                    } else {
                        // Lower winner price
                        if (attempt.succeeded) {
                            attempt.error = "Low Bid Price"
                        }
                    }
                }

                auction.attempts.add(toAttempt(attempt))
            }

            reporter.reportAuction(
                DalvaVelAuction(
                    adType = auction.adType,
                    impressionId = auction.impressionId,
                    tmax = auction.tmax,
                    attempts = auction.attempts
                )
            )
        }

        Loggers.log.d {
            "$logTag onAuctionFinishWithBidsReuse bids left: ${attempts.keys}"
        }

        // attempts is not cleared, so unanswered bids stay for a later auction unless
        // clearAttempts is called.
        currentAuction = null
    }

    /**
     * Copies the builder's fields into an immutable DalvaVelAttempt, with reusedCount becoming
     * reused.
     */
    private fun toAttempt(attempt: DalvaVelAttempt.Builder): DalvaVelAttempt = DalvaVelAttempt(
        network = attempt.network,
        price = attempt.price,
        priority = attempt.priority,
        bidValue = attempt.bidValue,
        bidPrice = attempt.bidPrice,
        startTime = attempt.startTime,
        elapsed = attempt.elapsed,
        error = attempt.error,
        reused = attempt.reusedCount,
        responded = attempt.responded,
        winner = attempt.winner
    )
}
