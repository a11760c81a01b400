package ads.networkconfig

import ads.config2.MultiPlacementConfig
import adunit.AdUnitConfig

/**
 * LevelPlay's ad unit for one ad type.
 */
interface LevelPlayConfig : AdUnitConfig {
    val multiPlacementConfig: MultiPlacementConfig
}
