/*
 * Builds selection bitsets and consent state for a vendor list. createBitSet sizes a set to maxId
 * and, when filled, sets either the given ids or every id from 1 to maxId. buildFilterState
 * derives purpose and vendor counts from the input and makes four such sets, for consent and
 * legitimate interest over purposes and vendors. createStateInfo maps every partner name to the
 * single consent flag.
 */
package app.selection

import adspartners.AdsPartnerListStateInfo
import adspartners.PartnerEntry
import app.bitset.EasyBitSetImpl
import consentlog.ConsentLog
import java.util.logging.Level

object SelectionFactory {
    fun createBitSet(maxId: Int, filled: Boolean, ids: Set<Int>?): EasyBitSetImpl {
        return EasyBitSetImpl(maxId).apply {
            if (filled) {
                if (ids != null) {
                    // An id above maxId is logged as a warning but is still passed to setBitValue.
                    ids.forEach { id ->
                        if (id > maxId) {
                            val log = ConsentLog.log
                            val level = Level.WARNING
                            if (log.enabled) {
                                log.delegate.log(level, "Can't create EasyBitSet with id=$id selected, maxId=$maxId")
                            }
                        }
                        setBitValue(id, true)
                    }
                } else {
                    // Ids are 1-based. With maxId 3 and ids null, bits 1, 2 and 3 are set and
                    // index 0 is left clear.
                    for (i in 1..maxId) {
                        setBitValue(i, true)
                    }
                }
            }
        }
    }

    fun buildFilterState(
        selectionInput: VendorListData,
        purposesFilled: Boolean,
        legIntPurposesFilled: Boolean,
        vendorsFilled: Boolean,
        legIntVendorsFilled: Boolean
    ): VendorListStateInfo {

        val maxPurposeId = VendorListUtils.purposeCount(selectionInput.purposes)
        val vendors = selectionInput.vendors
        val maxVendorId = VendorListUtils.vendorCount(vendors)

        // The vendors set is always filled. It holds the consent vendor ids when vendorsFilled is
        // true and the purposeless vendor ids otherwise, so those stay selected even with vendor
        // consent off.
        val filterState = VendorListStateInfo(
            specificationVersion = selectionInput.specVersion,
            version = selectionInput.version,
            purposes = createBitSet(maxPurposeId, purposesFilled, VendorListUtils.consentPurposeIds),
            legIntPurposes = createBitSet(maxPurposeId, legIntPurposesFilled, VendorListUtils.legIntPurposeIds),
            vendors = createBitSet(
                maxVendorId,
                true,
                if (vendorsFilled) VendorListUtils.consentVendorIds(vendors) else VendorListUtils.purposelessVendorIds(vendors)
            ),
            legIntVendors = createBitSet(maxVendorId, legIntVendorsFilled, VendorListUtils.legIntVendorIds(vendors))
        )

        return filterState
    }

    /**
     * Duplicate partner names collapse into one key, with the last entry kept. Every entry carries
     * the same value.
     */
    fun createStateInfo(partners: List<PartnerEntry>, consent: Boolean): AdsPartnerListStateInfo =
        AdsPartnerListStateInfo(partners.associate { it.name to consent })
}
