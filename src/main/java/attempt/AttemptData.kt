package attempt

import com.lorrafen.ads.AdType
import impression.ImpressionId

/**
 * The floors one mediator load cycle tried.
 */
class AttemptData(
    val adType: AdType,
    val bid: ImpressionId,
    val attempts: MutableList<Attempt> = mutableListOf()
)

/**
 * One floor tried: when, how long it took and the revenue it filled at (null: no fill).
 */
class Attempt(
    val floor: Double,
    val startTime: Long,
    val duration: Long,
    val revenue: Double?
)
