package adtypemapping

import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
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
        fun map(ads: RemoteConfigGroup?, mediatorConfig: MediatorConfig): RewardedMediationConfig =
            RewardedMediationConfig(
                mediatorConfig.rewarded.isEnabled,
                mediatorConfig.rewarded,
                RewardedLoadSettings(ads?.rewarded?.mediator?.loadDelay ?: 0L),
                ads?.rewarded?.dalvaVelPrices ?: emptyList(),
            )
    }

    /** Rewarded post-bid is on when prices are given and a network has rewarded post-bid on. */
    class DalvaVelMapper {
        fun map(ads: RemoteConfigGroup?, networkConfigs: Map<String, AdNetworkConfig>, prices: List<Double>): RewardedDalvaVelConfig {
            val networks = networkConfigs.filterValues { it.isEnabled && it.isEnabled(AdType.REWARDED, AdProvider.DALVAVEL) }.keys
            return RewardedDalvaVelConfig(prices.isNotEmpty() && networks.isNotEmpty(), networks, prices)
        }
    }
}
