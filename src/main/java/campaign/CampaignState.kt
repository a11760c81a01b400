package campaign

/**
 * What is cached of a campaign: each cached URL with the name of its file.
 */
class CampaignState(private val id: String, val files: Map<String, String>) {
    fun campaignId(): String = id
}

/**
 * A campaign's files were cached: [data] maps each URL to its file name.
 */
class CampaignEvent(val cacheId: String, val campaignState: CampaignState, val data: Map<String, String>)
