package nf

/**
 * The IAB TCF global vendor list JSON (vendor-list.json, specification version 3), the parts the
 * app reads.
 */
data class VendorListDto(
    val gvlSpecificationVersion: Int?,
    val vendorListVersion: Int?,
    val purposes: Map<String, PurposeDto>?,
    val vendors: Map<String, VendorDto>?
) {
    data class PurposeDto(
        val id: Int,
        val name: String?
    )

    data class VendorDto(
        val id: Int,
        val name: String?,
        val purposes: List<Int>?,
        val legIntPurposes: List<Int>?,
        val features: List<Int>?,
        val specialFeatures: List<Int>?,
        val deletedDate: String?,
        val policyUrl: String?
    )
}
