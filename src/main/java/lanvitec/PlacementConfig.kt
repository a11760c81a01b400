package lanvitec

import ads.playable.CampaignInfo

/**
 * One placement of the cross-promo config: whether it shows, how its campaigns are taken in turn,
 * and the campaigns.
 */
interface PlacementConfig<T : CampaignInfo> {
    val isEnabled: Boolean
    val selectionMode: SelectionMode
    val campaigns: List<T>

    enum class SelectionMode {
        CONSECUTIVE
    }
}
