package region

/**
 * The server's answer to a region request: the region and the vendor list versions for the
 * user's country.
 */
data class RegionResult(
    val region: Region,
    val vendorListVersion: Int,
    val minSpecVersion: Int
)
