/*
 * Fixes the ad type to REWARDED and binds the rewarded params and result types. Subclasses choose
 * the ad unit and bid provider types.
 */
package ads.rewarded

import com.lorrafen.ads.AdType
import rewarded.RewardedAd
import dalvavel.BaseDalvaVelAdapter
import clock.Clock
import wa.BidProvider

internal abstract class RewardedDalvaVelProviderBase<AdUnitT, ProviderT : BidProvider<AdUnitT>>(
    config: ProviderT,
    calendar: Clock
) : BaseDalvaVelAdapter<RewardedDalvaVelParams, RewardedAd, AdUnitT, ProviderT>(
    AdType.REWARDED,
    config,
    calendar
)
