package max

import ads.config.PlacementAdUnitsConfig
import adunit.AdUnitConfig

data class MaxAdUnitConfig(
    override val isEnabled: Boolean,
    override val adUnitId: String,
    val extras: Map<String, String>,
    val placementAdUnits: PlacementAdUnitsConfig,
) : AdUnitConfig
