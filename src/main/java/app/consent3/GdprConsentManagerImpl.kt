package app.consent3

import adsconsent.AdsConsent
import adspartners.AdsPartnerListStateInfo
import app.bitset.BitSetFormatter.toBitString
import app.selection.VendorListStateInfo
import clock.Clock
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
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
        return GdprConsentStateInfo(vendorListStateInfo, getAdsPartnerListStateInfo())
    }

    /**
     * Stores [state] with the vendor list state it was given on (also as the IAB TCF keys, and
     * each IAB ad network's consent by its vendor), the ads partners' consents and the time of
     * the choice.
     */
    fun applyChoice(
        state: GdprConsentState,
        vendorListStateInfo: VendorListStateInfo?,
        adsPartnerListStateInfo: AdsPartnerListStateInfo? = null,
    ) {
        if (vendorListStateInfo != null) {
            settings.vendorListStateInfoSpecification.set(vendorListStateInfo.specificationVersion)
            settings.vendorListStateInfoVersion.set(vendorListStateInfo.version)
            settings.purposes.set(vendorListStateInfo.purposes)
            settings.legIntPurposes.set(vendorListStateInfo.legIntPurposes)
            settings.vendors.set(vendorListStateInfo.vendors)
            settings.legIntVendors.set(vendorListStateInfo.legIntVendors)
            settings.putAll(
                mapOf(
                    "IABTCF_gdprApplies" to 1,
                    "IABTCF_PolicyVersion" to vendorListStateInfo.specificationVersion,
                    "IABTCF_PurposeConsents" to vendorListStateInfo.purposes.toBitString(),
                    "IABTCF_PurposeLegitimateInterests" to vendorListStateInfo.legIntPurposes.toBitString(),
                    "IABTCF_VendorConsents" to vendorListStateInfo.vendors.toBitString(),
                    "IABTCF_VendorLegitimateInterests" to vendorListStateInfo.legIntVendors.toBitString(),
                )
            )
            settings.iabPartnerConsent.set(
                AdsConsent.iabVendorIds().mapValues { if (vendorListStateInfo.vendors.get(it.value)) 1 else 0 }
            )
        }
        if (adsPartnerListStateInfo != null) {
            settings.boolPartnerConsent.set(adsPartnerListStateInfo.partnerConsents)
        }
        settings.lastModifiedTimestamp.set(System.currentTimeMillis())
        setState(state)
    }

    fun getConsentData(): VendorListStateInfo? = getStateInfo().vendorListStateInfo

    fun load(): AnalyticsListStateInfo = getAnalyticsListStateInfo()

    fun getAnalyticsListStateInfo(): AnalyticsListStateInfo =
        AnalyticsListStateInfo(settings.analyticsListPurposes.get(), settings.analyticsListLegIntPurposes.get())

    fun saveAnalyticsListState(state: GdprConsentState, stateInfo: AnalyticsListStateInfo) {
        settings.analyticsListPurposes.set(stateInfo.purposesConsent)
        settings.analyticsListLegIntPurposes.set(stateInfo.legIntConsent)
    }

    fun getVendorListStateInfo(): VendorListStateInfo? = getStateInfo().vendorListStateInfo

    fun getAdsPartnerListStateInfo(): AdsPartnerListStateInfo? =
        if (settings.boolPartnerConsent.isSet()) AdsPartnerListStateInfo(settings.boolPartnerConsent.get()) else null

    fun saveState(state: GdprConsentState, adsPartnerListStateInfo: AdsPartnerListStateInfo?) {
        if (adsPartnerListStateInfo != null) {
            settings.boolPartnerConsent.set(adsPartnerListStateInfo.partnerConsents)
        }
        setState(state)
    }

    /**
     * Records the time the ACCEPTED state was seen, which setState leaves unwritten for this store.
     */
    fun markPrivacyAccepted() {
        settings.lastModifiedTimestamp.set(System.currentTimeMillis())
    }
}
