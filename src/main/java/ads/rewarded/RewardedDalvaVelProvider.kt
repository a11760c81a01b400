/*
 * Runs one rewarded load per call. It validates the provider first and builds a fresh priority
 * tracker over all registered providers. The bid collector then gathers a result under the
 * configured expiry and mute timeouts. That tracker and the collected result go to
 * loadRewardedWithBestBid, which produces the final result.
 */
package ads.rewarded

import a4.DalvaVelTimeouts
import android.app.Activity
import com.lorrafen.ads.AdType
import com.lorrafen.ads.Price
import rewarded.RewardedAd
import dalvavel.BaseDalvaVelProvider
import dalvavel.ProviderCollection
import app.dalvavel.DalvaVelListener
import impression.ImpressionId
import brivitra.DalvaVelPriorityTracker
import brivitra.DalvaVelResult
import app.brivitra.DalvaVelConfig

internal class RewardedDalvaVelProvider(
    adType: AdType,
    listener: DalvaVelListener,
    providers: ProviderCollection<Any>,
    config: DalvaVelConfig,
    timeouts: DalvaVelTimeouts
) : BaseDalvaVelProvider<RewardedAd, RewardedDalvaVelParams, Any>(adType, listener, providers, config, timeouts) {

    suspend fun loadRewardedAd(
        activity: Activity,
        impressionId: ImpressionId,
        minPrice: Price?
    ): DalvaVelResult<RewardedAd> {
        // Runs before any tracker or bid work, so a failed validation stops the load before bids
        // are requested.
        validate()

        // A new tracker per call keeps priority state from leaking between loads.
        val bidTracker = DalvaVelPriorityTracker(adType, providers.providers)
        val bidCollector = bidCollector

        return loadRewardedWithBestBid(
            impressionId = impressionId,
            bidTracker = bidTracker,
            dalvaVelResult = bidCollector.collectBidResult(
                impressionId = impressionId,
                bidTracker = bidTracker,
                initialMinPrice = minPrice,
                initialParams = RewardedDalvaVelParams(activity, impressionId, timeouts.minPrice),
                bidExpirationTimeMillis = timeouts.bidExpirationTimeMillis,
                muteDalvaVelTimeMillis = timeouts.muteDalvaVelTimeMillis
            )
        )
    }
}
