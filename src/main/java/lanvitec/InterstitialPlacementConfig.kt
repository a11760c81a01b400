package lanvitec

import playable.InterstitialCampaignInfo

/**
 * Unlike MainPlacementConfig, the selection mode here is supplied by the caller. The rest are the
 * rules of the interstitial's cross-promo fallback (app.meltezo.LanviTecManager): the interstitial
 * placements it may stand in for, the session it starts at, the interstitial impressions before it,
 * its cap per user, the seconds between two of its impressions, and every how many interstitial
 * impressions it comes (0: no such gap), on a multiple of that number only when required.
 */
data class InterstitialPlacementConfig(
    override val isEnabled: Boolean,
    override val selectionMode: PlacementConfig.SelectionMode,
    override val campaigns: List<InterstitialCampaignInfo>,
    val placements: List<String> = emptyList(),
    val sessionCount: Int = 0,
    val impressionCount: Int = 0,
    val userCap: Int = Int.MAX_VALUE,
    val impressionDelay: Long = 0,
    val impressionEveryN: Int = 0,
    val isMultipleOfNRequired: Boolean = false,
) : PlacementConfig<InterstitialCampaignInfo>
