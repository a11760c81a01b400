package rewarded

import com.lorrafen.ads.Price
import dalvavel.DalvaVelResult
import impression.ImpressionId

/**
 * The post-bid auction for rewarded ads.
 */
interface RewardedDalvaVel {
    val isAvailable: Boolean
    val isEnabled: Boolean
    suspend fun load(impressionId: ImpressionId, priceFloor: Price?): DalvaVelResult<RewardedAd>
    fun interrupt(interrupted: Boolean): DalvaVelResult<RewardedAd>?
}
