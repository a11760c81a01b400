/*
 * Receives MAX load callbacks for one floor request and turns them into a MediatorResult that
 * resumes the loader's suspended continuation. On failure it records the error on the loader and
 * destroys the ad. On success it builds impression data, reports the finished attempt to the
 * tracker and wraps the ad in MaxRewardedAdWrapper.
 */
package app.mediation.rewarded

import bidding.BidResult
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxRewardedAd
import com.lorrafen.ads.AdType
import com.lorrafen.ads.Price
import impression.ImpressionId
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import maxsdk.MaxImpressionData
import maxsdk.createWaterfallInfo
import mediation.MediatorResult
import rewarded.RewardedAd

internal class MaxRewardedLoadListener(
    private val bidInfo: ImpressionId,
    private val startTime: Long,
    private val loader: BiddingRewardedMaxMediatorLoader,
    private val bidResult: BidResult,
    private val placement: String?,
    private val rewardedAd: MaxRewardedAd,
    private val continuation: CancellableContinuation<MediatorResult<RewardedAd>>,
) : BaseRewardedListener() {
    /**
     * Both listeners are detached before destroy, so neither this listener nor the revenue
     * forwarder hears from the destroyed instance.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        loader.lastError = error
        rewardedAd.apply {
            setListener(null)
            setRevenueListener(null)
            destroy()
        }
        val waterfallInfo = createWaterfallInfo(
            waterfall = error.waterfall,
            bid = bidInfo,
            adType = AdType.REWARDED,
            didLoadAd = null
        )

        val result = MediatorResult.Failure(
            error = error.message,
            waterfallInfo = waterfallInfo
        )
        // The guard skips resuming a continuation that is no longer active, such as one cancelled
        // together with the loader's job.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        // Show time is the moment this callback fires, while load time is the request timestamp
        // passed in by the loader.
        val adInfo = MaxImpressionData.create(
            ad = ad,
            adType = AdType.REWARDED,
            bid = bidInfo,
            loadTime = startTime,
            showTime = loader.calendar.now(),
            bidResult = bidResult,
            placement = placement
        )

        val mediatorLogger = MediatorLogger(
            adInfo = adInfo,
            isCached = false,
            loggerDi = loader.loggerDi
        )

        loader.controllerAttemptTracker.onAttemptFinished(
            type = loader.mediationType,
            network = adInfo.network,
            price = adInfo.revenue,
            error = null,
            bidResult = bidResult
        )

        val loadedAd = MaxRewardedAdWrapper(
            adInfo = adInfo,
            mediator = mediatorLogger,
            sessionTracker = loader.sessionTracker,
            ad = rewardedAd,
            screen = null,
            calendar = loader.calendar
        )

        val mediationInfo = createWaterfallInfo(
            waterfall = ad.waterfall,
            bid = bidInfo,
            adType = AdType.REWARDED,
            didLoadAd = null
        )
        // MAX revenue is scaled by 1000; for example, 0.0025 becomes a price of 2.5.
        val result = MediatorResult.Success(
            ad = loadedAd,
            info = mediationInfo,
            revenue = Price(ad.revenue * 1000)
        )
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
