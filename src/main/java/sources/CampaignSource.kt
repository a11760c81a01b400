package sources

import ads.playable.CampaignInfo

/**
 * Tells which campaigns can be shown now.
 */
fun interface CampaignSource<T : CampaignInfo> {
    fun isActive(campaign: T): Boolean
}
