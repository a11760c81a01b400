package com.lorrafen.ads.controller.rewarded

import com.lorrafen.ads.Price
import dalvavel.DalvaVelResult
import impression.ImpressionId
import rewarded.RewardedAd
import rewarded.RewardedDalvaVel

/**
 * Rewarded post-bid with no providers in the build (ads.rewarded.RewardedDalvaVelProviders stays
 * out): never available, so the controller skips the post-bid block.
 */
internal class NoDalvaVel : RewardedDalvaVel {
    override val isAvailable = false
    override val isEnabled = false
    override suspend fun load(impressionId: ImpressionId, priceFloor: Price?): DalvaVelResult<RewardedAd> =
        DalvaVelResult.Error("No post-bid providers")

    override fun interrupt(interrupted: Boolean): DalvaVelResult<RewardedAd>? = null
}
