package lanvitec

import playable.InterstitialCampaignInfo

/**
 * Unlike MainPlacementConfig, the selection mode here is supplied by the caller.
 */
data class InterstitialPlacementConfig(
    override val isEnabled: Boolean,
    override val selectionMode: PlacementConfig.SelectionMode,
    override val campaigns: List<InterstitialCampaignInfo>,
) : PlacementConfig<InterstitialCampaignInfo>
