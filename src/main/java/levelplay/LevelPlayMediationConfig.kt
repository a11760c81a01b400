package levelplay

import ads.levelplay2.LevelPlayMediatorConfig
import com.lorrafen.ads.MediationNetworkPolicy
import mediation.MediatorConfig

/**
 * LevelPlay as the mediator: its app key and its ad unit per ad type.
 */
data class LevelPlayMediationConfig(
    override val isEnabled: Boolean,
    override val appKey: String,
    override val banner: LevelPlayMediatorConfig,
    override val interstitial: LevelPlayMediatorConfig,
    override val rewarded: LevelPlayMediatorConfig,
) : LevelPlayConfig, MediatorConfig {

    override val mediator: MediationNetworkPolicy
        get() = MediationNetworkPolicy.LevelPlayPolicy
}
