package ads

/**
 * An ad partner outside the IAB list, consented by name; [sharedId] is its AGAP id when it also
 * stands in the AGAP list.
 */
data class AdsPartnerData(
    val name: String,
    val sharedId: Int?
)
