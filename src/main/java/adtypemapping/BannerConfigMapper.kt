package adtypemapping

import ads.banner.BannerConfig
import ads.policy.BannerPolicy
import ads.request.AdRequest
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import configdto.RemoteConfigGroup
import configvalues.ConfigValueReader
import mediation.MediatorConfig
import networkconfig.AdNetworkConfig

class BannerConfigMapper {
    fun map(ads: RemoteConfigGroup?, networkConfigs: Map<String, AdNetworkConfig>, mediatorConfig: MediatorConfig): BannerConfig =
        BannerConfig(
            ConfigValueReader.readBoolean(true, ads?.banner?.enabled) && mediatorConfig.banner.isEnabled &&
                BannerPolicy().createPlacement(ads, AdRequest(mediatorConfig)).isEnabled,
            mediatorConfig.banner,
            networkConfigs.filterValues { it.isEnabled && it.isEnabled(AdType.BANNER, AdProvider.DALVAVEL) }.keys,
        )
}
