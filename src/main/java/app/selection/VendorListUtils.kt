package app.selection

/**
 * Ids and sizes of a vendor list for the consent bit sets; bit sets are indexed by id, so their
 * sizes are the highest ids.
 */
object VendorListUtils {

    /**
     * Purposes a user may consent to (IAB TCF 2.2: 1 to 11).
     */
    val consentPurposeIds: Set<Int> = (1..11).toSet()

    /**
     * Purposes a vendor may claim by legitimate interest (IAB TCF 2.2: not 1 and not 3 to 6).
     */
    val legIntPurposeIds: Set<Int> = setOf(2, 7, 8, 9, 10, 11)

    fun vendorCount(vendors: List<VendorListData.Vendor>): Int = vendors.maxOfOrNull { it.id } ?: 0

    fun purposeCount(purposes: List<VendorListData.Purpose>): Int = purposes.maxOfOrNull { it.id } ?: 0

    /**
     * Every vendor of the list.
     */
    fun consentVendorIds(vendors: List<VendorListData.Vendor>): Set<Int> = vendors.mapTo(LinkedHashSet()) { it.id }

    /**
     * Vendors that claim a purpose by legitimate interest.
     */
    fun legIntVendorIds(vendors: List<VendorListData.Vendor>): Set<Int> =
        vendors.filter { it.legIntPurposes.isNotEmpty() }.mapTo(LinkedHashSet()) { it.id }

    /**
     * Vendors that ask consent for no purpose.
     */
    fun purposelessVendorIds(vendors: List<VendorListData.Vendor>): Set<Int> =
        vendors.filter { it.purposes.isEmpty() }.mapTo(LinkedHashSet()) { it.id }
}
