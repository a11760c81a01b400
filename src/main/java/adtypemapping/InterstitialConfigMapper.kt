package adtypemapping

import ads.interstitial.InterstitialConfig
import ads.policy.AdPolicy.Companion.buildDailyCaps
import ads.policy.InterstitialPolicy
import ads.request.AdRequest
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.ads.MediationNetworkPolicy
import configdto.RemoteConfigGroup
import configvalues.ConfigValueReader
import java.util.concurrent.TimeUnit
import mediation.MediatorConfig
import networkconfig.AdNetworkConfig

class InterstitialConfigMapper {
    fun map(ads: RemoteConfigGroup?, networkConfigs: Map<String, AdNetworkConfig>, mediatorConfig: MediatorConfig): InterstitialConfig {
        val settings = ads?.interstitial?.settings
        return InterstitialConfig(
            ConfigValueReader.readBoolean(true, ads?.interstitial?.enabled) && mediatorConfig.interstitial.isEnabled &&
                InterstitialPolicy().createPlacement(ads, AdRequest(mediatorConfig)).isEnabled,
            mediatorConfig.interstitial,
            networkConfigs.filterValues { it.isEnabled && it.isEnabled(AdType.INTERSTITIAL, AdProvider.DALVAVEL) }.keys,
            ads?.interstitial?.placements?.filter { it.isNotEmpty() }?.toSet() ?: emptySet(),
            delayMillis = ConfigValueReader.readMillis(settings?.delay, TimeUnit.SECONDS, 0L, 0L),
            settings = InterstitialConfig.Settings(settings?.levelAttempt ?: 0, settings?.userActions ?: 0),
            // The ceilings are MAX load parameters.
            priceCeiling = settings?.dailyCaps.buildDailyCaps(
                ignore = mediatorConfig.mediator != MediationNetworkPolicy.ApplovinMaxPolicy
            ),
        )
    }
}
