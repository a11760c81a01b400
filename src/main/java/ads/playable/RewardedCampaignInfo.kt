/*
 * Marker interface for rewarded campaigns, adding nothing to the base campaign fields.
 */
package ads.playable

interface RewardedCampaignInfo : CampaignInfo
