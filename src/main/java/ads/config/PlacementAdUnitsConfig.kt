package ads.config

/**
 * Interstitial ad units per placement: [placementAdUnits] routes placements to their own ad unit,
 * the others use [defaultAdUnit] while [isDefaultEnabled].
 */
data class PlacementAdUnitsConfig(
    val isEnabled: Boolean,
    val isDefaultEnabled: Boolean,
    val defaultAdUnit: String,
    val placementAdUnits: Map<String, String>,
) {
    companion object {
        val DEFAULT = PlacementAdUnitsConfig(false, true, "", emptyMap())
    }
}
