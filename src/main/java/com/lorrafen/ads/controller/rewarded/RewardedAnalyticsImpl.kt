package com.lorrafen.ads.controller.rewarded

import analytics2.Analytics
import android.os.Bundle
import attempt.ControllerAttemptLogger
import com.lorrafen.analytics.event.EventImpl
import impression.ImpressionData
import rewarded.RewardedAnalytics
import rewarded.RewardedImpressionTracker
import rewardedlog.RewardedLog

/**
 * Sends the rewarded controller's named events to analytics; the rest goes to the rewarded log.
 */
internal class RewardedAnalyticsImpl : RewardedAnalytics {

    override fun logNeeded(placement: String) {
        RewardedLog.fine { "Needed: $placement" }
    }

    override fun logEvent(name: String) {
        Analytics.instance.track(EventImpl(name, Bundle()))
    }

    override fun logImpression(impressionData: ImpressionData, priceFloor: Double) {
        RewardedLog.fine { "Impression: ${impressionData.network} ${impressionData.revenue} (floor $priceFloor)" }
    }

    override fun notifyBidData(dynamicPricingId: String) {
        RewardedLog.fine { "Bid data: $dynamicPricingId" }
    }

    override fun logRequest(tracker: RewardedImpressionTracker) {
        RewardedLog.fine { "Request: ${tracker.impressionId} ${tracker.options}" }
    }

    override fun log(attempt: ControllerAttemptLogger.Attempt) {
        RewardedLog.fine { "Attempt: ${attempt.impressionId} blocks ${attempt.blocks.size}" }
    }

    override fun logCachedSuccess(impressionData: ImpressionData) {
        RewardedLog.fine { "Cached: ${impressionData.network} ${impressionData.revenue}" }
    }

    override fun logCachedFailed(tracker: RewardedImpressionTracker) {
        RewardedLog.fine { "Cache failed: ${tracker.impressionId}" }
    }
}
