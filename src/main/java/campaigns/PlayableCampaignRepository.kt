/*
 * Campaign repository fixed to playable campaigns; all filtering comes from the base class.
 */
package campaigns

import ads.playable.PlayableCampaign
import sources.CampaignSource

internal class PlayableCampaignRepository(campaignSource: CampaignSource<PlayableCampaign>) : CampaignRepository<PlayableCampaign>(campaignSource)
