/*
 * Rewarded placement config; the enabled flag, selection mode and campaigns all come from the
 * caller.
 */
package lanvitec

import ads.playable.RewardedCampaignInfo

data class RewardedPlacementConfig(
    override val isEnabled: Boolean,
    override val selectionMode: PlacementConfig.SelectionMode,
    override val campaigns: List<RewardedCampaignInfo>,
) : PlacementConfig<RewardedCampaignInfo>
