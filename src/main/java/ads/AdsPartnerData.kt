package ads

/**
 * An ad partner outside the IAB list, consented by name; [sharedId] is its AGAP id when it also
 * stands in the AGAP list; [policyUrl] is its privacy policy.
 */
data class AdsPartnerData(
    val name: String,
    val sharedId: Int?,
    val policyUrl: String
)
