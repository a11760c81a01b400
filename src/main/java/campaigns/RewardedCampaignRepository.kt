/*
 * Campaign repository fixed to rewarded campaigns; all filtering comes from the base class.
 */
package campaigns

import ads.playable.RewardedCampaignInfo
import sources.CampaignSource

internal class RewardedCampaignRepository(campaignSource: CampaignSource<RewardedCampaignInfo>) : CampaignRepository<RewardedCampaignInfo>(campaignSource)
