package adspartners

/**
 * The user's consent per ads partner, by partner name.
 */
data class AdsPartnerListStateInfo(
    val partnerConsents: Map<String, Boolean>
)
