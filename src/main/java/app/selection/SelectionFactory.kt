package app.selection

import app.bitset.EasyBitSet
import consentlog.ConsentLog
import java.util.logging.Level

object SelectionFactory {
    /**
     * Builds a bit set sized by maxId; when filled is false no bit is set. A null ids with filled
     * set means every id from 1 to maxId.
     */
    fun createBitSet(maxId: Int, filled: Boolean, ids: Set<Int>?): EasyBitSet {
        return EasyBitSet(maxId).apply {
            if (filled) {
                if (ids != null) {
                    ids.forEach { id ->
                        if (id > maxId) {
                            val log = ConsentLog.log
                            val level = Level.WARNING
                            if (log.enabled) {
                                log.delegate.log(level, "Can't create EasyBitSet with id=$id selected, maxId=$maxId")
                            }
                        }
                        set(id, true)
                    }
                } else {
                    // Ids start at 1, so bit 0 stays clear; a maxId of 0 sets nothing.
                    for (i in 1..maxId) {
                        set(i, true)
                    }
                }
            }
        }
    }

    fun buildFilterState(
        selectionInput: SelectionInput,
        purposesFilled: Boolean,
        legIntPurposesFilled: Boolean,
        vendorsFilled: Boolean,
        legIntVendorsFilled: Boolean
    ): VendorListStateInfo {

        val maxPurposeId = getMaxPurposeId(selectionInput.purposes)
        val vendors = selectionInput.vendors
        val maxVendorId = getMaxVendorId(vendors)

        val filterState = VendorListStateInfo(
            id = selectionInput.id,
            updatedTime = selectionInput.updatedTime,
            purposes = createBitSet(maxPurposeId, purposesFilled, defaultPurposeIds),
            legIntPurposes = createBitSet(maxPurposeId, legIntPurposesFilled, defaultLegIntPurposeIds),
            vendors = createBitSet(
                maxVendorId,
                true,
                if (vendorsFilled) getAllVendorIds(vendors) else getDefaultVendorIds(vendors)
            ),
            legIntVendors = createBitSet(maxVendorId, legIntVendorsFilled, getLegIntVendorIds(vendors))
        )

        return filterState
    }
}
