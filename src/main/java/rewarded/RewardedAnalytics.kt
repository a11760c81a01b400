package rewarded

import attempt.ControllerAttemptLogger
import impression.ImpressionData

interface RewardedAnalytics {
    fun logNeeded(placement: String)
    fun logEvent(name: String)
    fun logImpression(impressionData: ImpressionData, priceFloor: Double)
    fun notifyBidData(dynamicPricingId: String)
    fun logRequest(tracker: RewardedImpressionTracker)
    fun log(attempt: ControllerAttemptLogger.Attempt)
    fun logCachedSuccess(impressionData: ImpressionData)
    fun logCachedFailed(tracker: RewardedImpressionTracker)
}
