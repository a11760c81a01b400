/*
 * Holds the shared selection mode default, CONSECUTIVE, which MainPlacementConfig uses.
 */
package lanvitec

object SelectionModeDefaults {
    val defaultSelectionMode = PlacementConfig.SelectionMode.CONSECUTIVE
}
