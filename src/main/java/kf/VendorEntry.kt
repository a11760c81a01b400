package kf

/**
 * An IAB vendor of the ad networks, with the AGAP id it also stands under, if any.
 */
data class VendorEntry(
    val id: Int,
    val mappedId: Int?
)
