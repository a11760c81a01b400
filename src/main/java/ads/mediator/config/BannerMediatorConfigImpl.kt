/*
 * Mediator settings for banners, with an extra adaptive flag; reuse is always off and the
 * multi-placement config is always the default.
 */
package ads.mediator.config

import ads.config2.MultiPlacementConfig
import com.lorrafen.ads.MediationNetworkPolicy

data class BannerMediatorConfigImpl(
    override val isEnabled: Boolean,
    override val mediatorAdNetwork: MediationNetworkPolicy,
    override val timeoutMillis: Long,
    override val timeoutEnabled: Boolean,
    val isAdaptive: Boolean,
    override val customFloorsConfig: CustomFloorConfigImpl
) : MediatorConfig {
    /**
     * Computed getters, so copy() cannot change this value or the one below.
     */
    override val mediatorReuse: Boolean
        get() = false

    override val multiPlacementConfig: MultiPlacementConfig
        get() = MultiPlacementConfig.DEFAULT
}
