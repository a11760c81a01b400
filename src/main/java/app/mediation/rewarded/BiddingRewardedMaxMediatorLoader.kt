/*
 * Loads a rewarded ad through the AppLovin MAX SDK by trying each configured bidding floor in
 * order until one fills. load starts a timeout watcher and a load job. For every floor, the job
 * builds a MaxRewardedAd, attaches a MaxRevenueForwarder and a MaxRewardedLoadListener, and
 * suspends until the listener resumes it with a result. Each floor adds an Attempt to the shared
 * impression record. finishLoad ends the cycle from any path: it cancels the job, logs and clears
 * the record, and may destroy the ad.
 */
package app.mediation.rewarded

import android.app.Activity
import adslog.AdsLogger
import app.mediator.auction.BaseMediatorLoader
import attempt.Attempt
import attempt.AttemptData
import bidding.BidResult
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxRewardedAd
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.Price
import impression.ImpressionId
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.lifecycle.application.ApplicationTracker
import adresult.AdLoadResult
import logger.LoggerDi
import logging.AttemptLogger
import maxconfig.MaxBiddingConfig
import maxconfig.MaxConfig
import maxsdk.MaxWrapper
import maxsdk.updateFloor
import mediator.MediatorParams
import mediation.MediatorResult
import rewarded.RewardedAd
import app.session.SessionTracker
import clock.Clock
import tracker.ControllerAttemptTracker

class BiddingRewardedMaxMediatorLoader(
    private val activity: Activity,
    val maxWrapper: MaxWrapper,
    private val config: MaxConfig,
    private val biddingConfig: MaxBiddingConfig,
    val calendar: Clock,
    val sessionTracker: SessionTracker,
    val loggerDi: LoggerDi,
    private val attemptLogger: AttemptLogger,
    val controllerAttemptTracker: ControllerAttemptTracker,
    applicationTracker: ApplicationTracker
) : BaseMediatorLoader<RewardedAd, MediatorParams>(
    applicationTracker
) {

    /**
     * Written by MaxRewardedLoadListener on each failed floor and copied into cycleError when the
     * cycle ends.
     */
    var lastError: MaxError? = null

    // error reported to the attempt tracker when the load cycle is finished
    private var cycleError: MaxError? = null
    /**
     * Attempts of the current load call; load creates it, and finishLoad logs it and resets it to
     * null.
     */
    private var impressionRecord: AttemptData? = null

    /**
     * SDK ad for the floor in flight; it is replaced on every floor and destroyed by finishLoad
     * when that call tears down.
     */
    private var rewardedAd: MaxRewardedAd? = null

    private var loadJob: Job? = null

    val mediationType: AdNetwork = AdNetwork.ApplovinMax

    /**
     * Posts a failure result. When postResult returns true or force is set, it also destroys the
     * current ad and reports the finished attempt with cycleError's message. It returns whatever
     * resultSubject holds afterwards.
     */
    override fun finishLoad(force: Boolean): AdLoadResult<RewardedAd> {
        loadJob?.cancel()
        // Logs the record only when it holds at least one attempt, then clears it so a repeated
        // call logs nothing.
        impressionRecord = impressionRecord
            ?.takeIf { it.attempts.isNotEmpty() }
            ?.also { attemptLogger.log(record = it) }
        impressionRecord = null

        val isForce = postResult(MediatorResult.Failure(failureReason())) || force
        if (isForce) {
            rewardedAd?.apply {
                AdsLogger.fine("MaxMediatorLoader destroy rewarded")
                setListener(null)
                destroy()
            }
            rewardedAd = null

            controllerAttemptTracker.onAttemptFinished(
                type = mediationType,
                error = cycleError?.message
            )
        }
        return resultSubject.value!!
    }

    /**
     * When bidding is disabled, the load only finishes; runCatching swallows any exception that
     * finishLoad throws on that path.
     */
    override suspend fun load(request: MediatorParams, bidInfo: ImpressionId) {
        if (!biddingConfig.isEnabled) {
            runCatching { finishLoad(false) }
            return
        }
        impressionRecord = AttemptData(
            adType = AdType.REWARDED,
            bid = bidInfo,
        )

        controllerAttemptTracker.onAttemptStarted(type = mediationType)
        // coroutineScope returns only after both the timeout watcher and the load job complete.
        coroutineScope {
            launch(Dispatchers.IO) {
                awaitTimeout(request.hasTimeout, request.timeout)
            }
            loadJob = launch {
                biddingConfig.floors.forEach { price ->
                    val floor = price.value
                    // Stops before the next floor once the job has been cancelled, for example by
                    // finishLoad running from another path.
                    if (!isActive) {
                        AdsLogger.fine("MaxMediatorLoader interrupted, skip load cycle")
                        cycleError = lastError
                        finishLoad(false)
                        return@launch
                    }
                    awaitReadyToLoad()

                    // Taken before suspending so the Attempt duration covers the whole floor; for
                    // example, a start of 1000 and a result at 1450 give a duration of 450.
                    val startTime = calendar.now()
                    AdsLogger.fine("MaxMediatorLoader try to load ad with floor $floor")
                    val result = suspendCancellableCoroutine<MediatorResult<RewardedAd>> { continuation ->
                        val requestTimestamp = calendar.now()
                        val bidResult = BidResult(
                            price = Price(floor),
                            bidAccepted = true
                        )

                        // Null when bidding is disabled at this moment; it is passed as placement
                        // to both listeners.
                        val placement = biddingConfig
                            .adUnitId
                            .takeIf { biddingConfig.isEnabled }

                        rewardedAd = MaxRewardedAd.getInstance(
                            /* adUnitId = */ biddingConfig
                                .adUnitId, /* activity = */
                            activity
                        )?.apply {
                            setRevenueListener(
                                MaxRevenueForwarder(
                                    loader = this@BiddingRewardedMaxMediatorLoader,
                                    bidInfo = bidInfo,
                                    startTime = requestTimestamp,
                                    bidResult = bidResult,
                                    placement = placement
                                )
                            )

                            for ((key, value) in config.extraParams) {
                                setExtraParameter(
                                    key,
                                    value
                                )
                            }

                            updateFloor(floor)

                            setListener(
                                MaxRewardedLoadListener(
                                    bidInfo = bidInfo,
                                    startTime = requestTimestamp,
                                    loader = this@BiddingRewardedMaxMediatorLoader,
                                    bidResult = bidResult,
                                    placement = placement,
                                    rewardedAd = this,
                                    continuation = continuation
                                )
                            )
                            // Cleared just before loading, so a finishLoad that runs while this
                            // floor is pending reports no error.
                            cycleError = null
                            loadAd()
                        }
                    }

                    // On success the floor's revenue is recorded, the success is posted before
                    // finishLoad posts its failure, and the loop ends; with floors 10, 5 and 2
                    // where 5 fills, two attempts are recorded and 2 is never tried.
                    if (result is MediatorResult.Success) {
                        impressionRecord?.attempts?.add(
                            Attempt(
                                floor = floor,
                                startTime = startTime,
                                duration = calendar.now() - startTime,
                                result.ad.impressionData.revenue
                            )
                        )
                        postResult(result)
                        cycleError = lastError
                        finishLoad(false)
                        return@launch
                    } else {
                        // A failed floor records null revenue, and the loop moves on to the next
                        // floor.
                        impressionRecord?.attempts?.add(
                            Attempt(
                                floor = floor,
                                startTime = startTime,
                                duration = (calendar.now() - startTime),
                                revenue = null
                            )
                        )
                    }
                }
                // Reached when no floor filled, including when the floor list is empty.
                cycleError = lastError
                finishLoad(false)
            }
        }
    }
}
