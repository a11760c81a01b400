package app.selection

import app.bitset.EasyBitSet

/**
 * Describes the state of a vendor list.
 *
 * @property specificationVersion a version of vendor list format.
 * @property version a vendor list version.
 * @property purposes a binary representation of purpose ids; a bit set to true equals to 1.
 * @property legIntPurposes the same as above, but for legitimate interests purposes.
 * @property vendors a binary representation of the vendor ids that are enabled for use.
 * @property legIntVendors the same as above, but for legitimate interests vendor's Ids.
 */
data class VendorListStateInfo(
    val specificationVersion: Int,
    val version: Int,
    val purposes: EasyBitSet,
    val legIntPurposes: EasyBitSet,
    val vendors: EasyBitSet,
    val legIntVendors: EasyBitSet
) {
    companion object {
        /**
         * Mirrors the primary constructor and passes its arguments through unchanged, in the same
         * order. Nothing is validated, so callers must supply matching versions and bit sets.
         */
        fun create(
            specificationVersion: Int,
            version: Int,
            purposes: EasyBitSet,
            legIntPurposes: EasyBitSet,
            vendors: EasyBitSet,
            legIntVendors: EasyBitSet
        ): VendorListStateInfo {
            return VendorListStateInfo(
                specificationVersion,
                version,
                purposes,
                legIntPurposes,
                vendors,
                legIntVendors
            )
        }
    }
}
