package campaign

/**
 * A cross-promo campaign of one [type].
 */
interface Campaign {
    val type: CampaignType
}
