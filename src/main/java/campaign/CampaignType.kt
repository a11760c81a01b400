package campaign

/**
 * The kind of a cross-promo campaign.
 */
enum class CampaignType {
    INTERSTITIAL,
    REWARDED
}
