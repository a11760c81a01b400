package adtypemapping

import ads.banner.BannerConfig
import ads.placement.Placement
import bannerview.BannerViewConfig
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
            viewConfig = BannerViewConfig(protection = ads?.banner?.clickProtection.let { p ->
                BannerViewConfig.Protection(
                    ConfigValueReader.readBoolean(false, p?.enabled), p?.networks.orEmpty().toSet(),
                    Placement.entries.firstOrNull { it.name.equals(p?.placement, ignoreCase = true) } ?: Placement.CENTER,
                    p?.zone ?: 0,
                )
            }),
        )
}
