/*
 * Holds every playable campaign field in a data class that the wrapper classes delegate to.
 */
package ads.playable

import campaign.CampaignType

/**
 * Cache lists come last, ordered common, landscape, portrait, so positional arguments must follow
 * this order.
 */
data class PlayableCampaignInfoImpl(
    override val id: String,
    override val weight: Int?,
    override val appPackageName: String,
    override val clickUrl: String,
    override val impressionUrl: String,
    override val type: CampaignType,
    override val campaignUrl: String,
    override val templateParams: Map<String, Any>,
    override val commonCacheUrls: List<String>,
    override val landscapeCacheUrls: List<String>,
    override val portraitCacheUrls: List<String>,
) : PlayableCampaignInfo
