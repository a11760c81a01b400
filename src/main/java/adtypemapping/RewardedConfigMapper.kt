package adtypemapping

import ads.policy.AdPolicy.Companion.buildDailyCaps
import ads.policy.RewardedPolicy
import ads.request.AdRequest
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.ads.MediationNetworkPolicy
import configdto.RemoteConfigGroup
import mediation.MediatorConfig
import networkconfig.AdNetworkConfig
import rewardedads.RewardedDalvaVelConfig
import rewardedads.RewardedMediationConfig
import rewardedload.RewardedLoadSettings

class RewardedConfigMapper {
    val mediationMapper = MediationMapper()
    val dalvaVelMapper = DalvaVelMapper()

    class MediationMapper {
        fun map(ads: RemoteConfigGroup?, mediatorConfig: MediatorConfig): RewardedMediationConfig {
            val placement = RewardedPolicy().createPlacement(ads, AdRequest(mediatorConfig))
            return RewardedMediationConfig(
                mediatorConfig.rewarded.isEnabled && placement.isEnabled,
                mediatorConfig.rewarded,
                RewardedLoadSettings(ads?.rewarded?.mediator?.loadDelay ?: 0L),
                ads?.rewarded?.dalvaVelPrices ?: emptyList(),
                placement,
                // The ceilings are MAX load parameters.
                ads?.rewarded?.settings?.dailyCaps.buildDailyCaps(
                    ignore = mediatorConfig.mediator != MediationNetworkPolicy.ApplovinMaxPolicy
                ),
            )
        }
    }

    /** Rewarded post-bid is on when prices are given and a network has rewarded post-bid on. */
    class DalvaVelMapper {
        fun map(ads: RemoteConfigGroup?, networkConfigs: Map<String, AdNetworkConfig>, prices: List<Double>): RewardedDalvaVelConfig {
            val networks = networkConfigs.filterValues { it.isEnabled && it.isEnabled(AdType.REWARDED, AdProvider.DALVAVEL) }.keys
            return RewardedDalvaVelConfig(prices.isNotEmpty() && networks.isNotEmpty(), networks, prices)
        }
    }
}
