package cache

import attempt.ControllerAttemptLogger
import bid.PostBidTracker
import config.AdConfig
import impression.ImpressionData

/**
 * Records the load cycles of a banner: a load started, the banner it loaded or its failure, and
 * the attempt with its blocks.
 */
interface CacheManager {
    val attemptLogger: AttemptLog

    fun loadPrevious(adConfig: AdConfig)

    fun track(impressionData: ImpressionData, tracker: PostBidTracker)

    fun releaseLoaded(adConfig: AdConfig)

    fun interface AttemptLog {
        fun log(attempt: ControllerAttemptLogger.Attempt)
    }
}
