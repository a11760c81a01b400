package ads.request

import ads.config2.MultiPlacementConfig
import com.lorrafen.ads.AdType
import com.lorrafen.ads.MediationNetworkPolicy
import max.MaxAdUnitConfig
import mediation.MediatorConfig

/**
 * What an ad policy builds a placement for: the chosen mediator, the ad types it serves (those with
 * an enabled ad unit) and the interstitial placements it routes to their own ad units.
 */
class AdRequest(private val mediatorConfig: MediatorConfig) {

    val policy: MediationNetworkPolicy
        get() = mediatorConfig.mediator

    val config = Config(
        (mediatorConfig.interstitial as? MaxAdUnitConfig)?.placementAdUnits?.let {
            MultiPlacementConfig(it.isDefaultEnabled, it.defaultAdUnit, it.placementAdUnits)
        } ?: MultiPlacementConfig.DEFAULT
    )

    fun supports(type: AdType): Boolean = when (type) {
        AdType.BANNER -> mediatorConfig.banner.isEnabled
        AdType.INTERSTITIAL -> mediatorConfig.interstitial.isEnabled
        AdType.REWARDED -> mediatorConfig.rewarded.isEnabled
    }

    class Config(val caps: MultiPlacementConfig)
}
