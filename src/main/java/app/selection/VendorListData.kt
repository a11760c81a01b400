package app.selection

/**
 * The IAB TCF global vendor list as the consent code uses it, with names in [language].
 *
 * @property specVersion the list's specification version (gvlSpecificationVersion)
 * @property version the list's version (vendorListVersion)
 */
data class VendorListData(
    val specVersion: Int,
    val version: Int,
    val language: String,
    val purposes: List<Purpose>,
    val vendors: List<Vendor>
) {
    data class Purpose(
        val id: Int,
        val name: String
    )

    data class Vendor(
        val id: Int,
        val name: String,
        val purposes: List<Purpose>,
        val legIntPurposes: List<Purpose>,
        val features: List<Int>,
        val specialFeatures: List<Int>,
        val deletedDate: String?,
        val privacyPolicyUrl: String = ""
    )
}
