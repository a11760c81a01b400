package nf

import app.selection.VendorListData

/**
 * Maps the vendor list JSON to [VendorListData]; vendors' purpose ids become the list's purposes.
 */
class VendorListMapper {

    fun map(language: String, dto: VendorListDto): VendorListData {
        val purposes = dto.purposes.orEmpty().values
            .map { VendorListData.Purpose(it.id, it.name.orEmpty()) }
            .sortedBy { it.id }
        val purposesById = purposes.associateBy { it.id }
        fun purposesOf(ids: List<Int>?) = ids.orEmpty().map { purposesById[it] ?: VendorListData.Purpose(it, "") }

        return VendorListData(
            specVersion = dto.gvlSpecificationVersion ?: 0,
            version = dto.vendorListVersion ?: -1,
            language = language,
            purposes = purposes,
            vendors = dto.vendors.orEmpty().values
                .map {
                    VendorListData.Vendor(
                        id = it.id,
                        name = it.name.orEmpty(),
                        purposes = purposesOf(it.purposes),
                        legIntPurposes = purposesOf(it.legIntPurposes),
                        features = it.features.orEmpty(),
                        specialFeatures = it.specialFeatures.orEmpty(),
                        deletedDate = it.deletedDate,
                        privacyPolicyUrl = it.policyUrl.orEmpty()
                    )
                }
                .sortedBy { it.id }
        )
    }
}
