package adtypemapping

import ads.interstitial.InterstitialConfig
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import configdto.RemoteConfigGroup
import configvalues.ConfigValueReader
import mediation.MediatorConfig
import networkconfig.AdNetworkConfig

class InterstitialConfigMapper {
    fun map(ads: RemoteConfigGroup?, networkConfigs: Map<String, AdNetworkConfig>, mediatorConfig: MediatorConfig): InterstitialConfig =
        InterstitialConfig(
            ConfigValueReader.readBoolean(true, ads?.interstitial?.enabled) && mediatorConfig.interstitial.isEnabled,
            mediatorConfig.interstitial,
            networkConfigs.filterValues { it.isEnabled && it.isEnabled(AdType.INTERSTITIAL, AdProvider.DALVAVEL) }.keys,
            ads?.interstitial?.placements?.filter { it.isNotEmpty() }?.toSet() ?: emptySet(),
        )
}
