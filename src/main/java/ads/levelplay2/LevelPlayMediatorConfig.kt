/*
 * Holds the LevelPlay mediator's enabled flag, ad unit id and multi-placement settings as a data
 * class value.
 */
package ads.levelplay2

import ads.config2.MultiPlacementConfig
import ads.networkconfig.LevelPlayConfig

data class LevelPlayMediatorConfig(
    override val isEnabled: Boolean,
    override val adUnitId: String,
    override val multiPlacementConfig: MultiPlacementConfig,
) : LevelPlayConfig
