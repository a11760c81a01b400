package attempt

import adcache.CachedBidData
import clock.Clock
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import core.Logger
import impression.ImpressionId
import rewarded.RewardedImpressionTracker

/**
 * Collects the blocks (mediator, post-bid) of one load cycle for analytics.
 */
class ControllerAttemptLogger(
    private val adType: AdType,
    private val clock: Clock,
    private val log: Logger
) {
    class Block(
        val provider: AdProvider,
        val startTime: Long,
        var endTime: Long = 0L,
        var priceFloor: Double? = null,
        var network: AdNetwork? = null,
        var errorMessage: String? = null,
        var stickyError: CachedBidData? = null
    )

    class Attempt(val adType: AdType, val impressionId: String, val startTime: Long, val endTime: Long, val blocks: List<Block>)

    private var impressionId: String? = null
    private var startTime = 0L
    private val blocks = mutableListOf<Block>()

    fun startAttempt(tracker: RewardedImpressionTracker) {
        impressionId = tracker.impressionId.id
        startTime = clock.now()
        blocks.clear()
    }

    fun notifyDisabled(provider: AdProvider) {
        if (impressionId == null) return
        blocks.add(Block(provider, clock.now()))
    }

    fun logBlockResult(
        provider: AdProvider,
        priceFloor: Double? = null,
        network: AdNetwork? = null,
        errorMessage: String? = null,
        postStickyError: CachedBidData? = null
    ) {
        val block = blocks.lastOrNull { it.provider == provider } ?: return
        block.endTime = clock.now()
        block.priceFloor = priceFloor
        block.network = network
        block.errorMessage = errorMessage
        block.stickyError = postStickyError
    }

    fun finishAttempt(): Attempt? {
        val id = impressionId ?: return null
        impressionId = null
        return Attempt(adType, id, startTime, clock.now(), blocks.toList())
    }

    fun startAttempt(impressionId: ImpressionId) {
        this.impressionId = impressionId.id
        startTime = clock.now()
        blocks.clear()
    }
}
