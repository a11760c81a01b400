package ads.playable

/**
 * Gives the playable campaign a cross-promo shows, null when none is ready.
 */
interface PlayableProvider {
    val campaign: PlayableCampaignInfo?
}
