package campaigns

typealias CampaignType = campaign.CampaignType

/** The type as the tracking events name it. */
val CampaignType.value: String
    get() = name.lowercase()
