/*
 * Data implementation of MediatorConfig in which every property, including reuse and the
 * multi-placement config, comes from the constructor, unlike the banner variant.
 */
package ads.mediator.config

import ads.config2.MultiPlacementConfig
import com.lorrafen.ads.MediationNetworkPolicy

data class MediatorConfigImpl(
    override val isEnabled: Boolean,
    override val mediatorAdNetwork: MediationNetworkPolicy,
    override val mediatorReuse: Boolean,
    override val timeoutMillis: Long,
    override val timeoutEnabled: Boolean,
    override val customFloorsConfig: CustomFloorConfigImpl,
    override val multiPlacementConfig: MultiPlacementConfig
) : MediatorConfig
