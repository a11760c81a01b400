/*
 * Adds a campaign URL and template parameters to cached campaign info.
 */
package ads.playable

interface PlayableCampaignInfo : CampaignInfo, CampaignCacheInfo {
    val campaignUrl: String
    val templateParams: Map<String, Any>
}
