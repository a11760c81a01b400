/*
 * Holds optional vendor list and ads partner list state for GDPR consent. deepCopy rebuilds each
 * part that is present, using copy() on its four bit sets and a new mutable map of partner
 * consents. A part that is absent stays null in the copy.
 */
package app.consent3

import adspartners.AdsPartnerListStateInfo
import app.selection.VendorListStateInfo

/**
 * Consent state info wrapper
 */
data class GdprConsentStateInfo(
    val vendorListStateInfo: VendorListStateInfo? = null,
    val adsPartnerListStateInfo: AdsPartnerListStateInfo? = null
) {

    /**
     * Copy consent state info
     */
    fun deepCopy(): GdprConsentStateInfo {
        val vendorStateInfo = vendorListStateInfo?.run {
            VendorListStateInfo.create(
                specificationVersion,
                version,
                purposes.copy(),
                legIntPurposes.copy(),
                vendors.copy(),
                legIntVendors.copy()
            )
        }

        val adsStateInfo = adsPartnerListStateInfo?.let {
            // toMutableMap builds a new map, so later edits to the copy's partner map do not reach
            // the original.
            AdsPartnerListStateInfo(it.partnerConsents.toMutableMap())
        }

        return GdprConsentStateInfo(vendorStateInfo, adsStateInfo)
    }
}
