/*
 * Campaign repository fixed to scheduled campaigns; all filtering comes from the base class.
 */
package campaigns

import ads.playable.ScheduledCampaignInfo
import sources.CampaignSource

internal class ScheduledCampaignRepository(campaignSource: CampaignSource<ScheduledCampaignInfo>) : CampaignRepository<ScheduledCampaignInfo>(campaignSource)
