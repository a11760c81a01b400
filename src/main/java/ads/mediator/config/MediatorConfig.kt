package ads.mediator.config

import ads.config2.MultiPlacementConfig
import com.lorrafen.ads.MediationNetworkPolicy

/**
 * Per-placement mediation settings read by the mediator.
 */
interface MediatorConfig {
    /**
     * Placement used when several placements share one mediator.
     */
    val multiPlacementConfig: MultiPlacementConfig

    /**
     * Feature enabled or not
     */
    val isEnabled: Boolean

    /**
     * Returns mediation ad network policy for placement.
     */
    val mediatorAdNetwork: MediationNetworkPolicy

    /**
     * Returns mediation ad network reuse policy for placement.
     */
    val mediatorReuse: Boolean

    /**
     * Returns mediation ad network timeout for placement.
     */
    val timeoutMillis: Long

    /**
     * Returns mediation ad network timeout use policy for placement.
     */
    val timeoutEnabled: Boolean

    /**
     * Returns config for custom floor feature for placement.
     */
    val customFloorsConfig: CustomFloorConfig
}
