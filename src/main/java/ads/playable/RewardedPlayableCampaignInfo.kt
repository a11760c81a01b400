/*
 * Tags a playable campaign as rewarded, forwarding all playable members to the wrapped
 * implementation.
 */
package ads.playable

data class RewardedPlayableCampaignInfo(
    val playableCampaignInfo: PlayableCampaignInfoImpl
) : RewardedCampaignInfo,
    PlayableCampaignInfo by playableCampaignInfo
