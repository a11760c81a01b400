/*
 * Marks a playable campaign as interstitial, delegating all PlayableCampaignInfo members to the
 * wrapped implementation.
 */
package ads.playable

import playable.InterstitialCampaignInfo

data class InterstitialPlayableCampaignInfo(
    val playableCampaignInfo: PlayableCampaignInfoImpl
) : InterstitialCampaignInfo,
    PlayableCampaignInfo by playableCampaignInfo
