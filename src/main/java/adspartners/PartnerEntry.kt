package adspartners

/**
 * An ads partner of the partner list: its name, the other names its consent may be stored under,
 * and its AGAP vendor id.
 */
data class PartnerEntry(
    val name: String,
    val aliases: Set<String>,
    val vendorId: Int?
)
