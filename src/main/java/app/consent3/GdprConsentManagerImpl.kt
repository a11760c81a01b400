package app.consent3

import app.selection.VendorListStateInfo
import clock.Clock
import consent.storage.ConsentCache

/**
 * Keeps the GDPR consent state in its [ConsentSettings]; the stored IAB values are wiped by
 * [ClearConsentCoroutine].
 */
class GdprConsentManagerImpl(
    public override val settings: ConsentSettings,
    clock: Clock
) : ConsentCache<GdprConsentState>(settings, clock) {

    /**
     * The vendor list state the stored choice was made on; none before a choice was stored with one.
     */
    fun getStateInfo(): GdprConsentStateInfo {
        val vendorListStateInfo = if (settings.vendorListStateInfoVersion.isSet()) {
            VendorListStateInfo(
                settings.vendorListStateInfoSpecification.get(),
                settings.vendorListStateInfoVersion.get(),
                settings.purposes.get(),
                settings.legIntPurposes.get(),
                settings.vendors.get(),
                settings.legIntVendors.get()
            )
        } else {
            null
        }
        return GdprConsentStateInfo(vendorListStateInfo)
    }

    /**
     * Stores [state] with the vendor list state it was given on and the time of the choice.
     */
    fun applyChoice(state: GdprConsentState, vendorListStateInfo: VendorListStateInfo?) {
        if (vendorListStateInfo != null) {
            settings.vendorListStateInfoSpecification.set(vendorListStateInfo.specificationVersion)
            settings.vendorListStateInfoVersion.set(vendorListStateInfo.version)
            settings.purposes.set(vendorListStateInfo.purposes)
            settings.legIntPurposes.set(vendorListStateInfo.legIntPurposes)
            settings.vendors.set(vendorListStateInfo.vendors)
            settings.legIntVendors.set(vendorListStateInfo.legIntVendors)
        }
        settings.lastModifiedTimestamp.set(System.currentTimeMillis())
        setState(state)
    }

    /**
     * Records the time the ACCEPTED state was seen, which setState leaves unwritten for this store.
     */
    fun markPrivacyAccepted() {
        settings.lastModifiedTimestamp.set(System.currentTimeMillis())
    }
}
