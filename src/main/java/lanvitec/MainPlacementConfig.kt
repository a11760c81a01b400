/*
 * Main placement config whose selection mode is always the shared default, not a value the caller
 * passes in.
 */
package lanvitec

import ads.playable.ScheduledCampaignInfo

data class MainPlacementConfig(
    override val isEnabled: Boolean,
    override val campaigns: List<ScheduledCampaignInfo>,
) : PlacementConfig<ScheduledCampaignInfo> {

    /**
     * Selection mode for campaigns.
     */
    override val selectionMode: PlacementConfig.SelectionMode = SelectionModeDefaults.defaultSelectionMode
}
