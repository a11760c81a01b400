package mediation

import adunit.AdUnitConfig
import com.lorrafen.ads.MediationNetworkPolicy

/**
 * The chosen mediator (MAX or LevelPlay) with its ad unit per ad type.
 */
interface MediatorConfig {
    val isEnabled: Boolean
    val mediator: MediationNetworkPolicy
    val banner: AdUnitConfig
    val interstitial: AdUnitConfig
    val rewarded: AdUnitConfig
}
