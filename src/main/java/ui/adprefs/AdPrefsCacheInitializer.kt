package ui.adprefs

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consent.agap.AgapConsentStateInfo
import app.agap.AgapPartner
import resources.ResourceProvider
import app.consent3.GdprConsentStateInfo
import app.bitset.EasyBitSetImpl
import kf.PurposeEntry
import kf.VendorEntry
import app.analytics2.AnalyticsDataFilters
import app.selection.SelectionData
import app.selection.SelectionUtils
import of.LockedConsentData

suspend fun initializeAdPrefsCache(
    cache: AdPrefsCache,
    vendorEntries: List<VendorEntry>,
    vendorConfig: SelectionData,
    consentData: GdprConsentStateInfo,
    purposeEntries: List<PurposeEntry>,
    legIntEntries: List<AgapPartner>,
    stackData: AgapConsentStateInfo,
    analyticsData: List<AnalyticsData>,
    lockedConsentData: LockedConsentData,
    applyDefaults: Boolean,
    translator: ResourceProvider
) {
    // Vendors without a mappedId are dropped first, so the !! cannot throw. If ids repeat, the
    // last mapping wins.
    cache.vendorConsentMap = vendorEntries.filter { it.mappedId != null }.associate { it.id to it.mappedId!! }


    val maxVendorId = SelectionUtils.bitCapacity(vendorConfig.purposes)
    val vendorListState = consentData.vendorListStateInfo
    // Stored vendor-list bits are used when present. Otherwise each falls back to an empty set
    // sized by bitCapacity of the selection purposes.
    cache.vendorConsentBits = vendorListState?.purposes?.copy() ?: EasyBitSetImpl(maxVendorId, 2)
    cache.legIntPurposeBits = vendorListState?.legIntPurposes?.copy() ?: EasyBitSetImpl(maxVendorId, 2)

    cache.selection = vendorConfig
    cache.selectionVersion = vendorConfig.version

    val sortedVendors = vendorConfig.vendors.sortedWith(compareBy(naturalOrder<String>()) { it.name })
    cache.sortedVendors = sortedVendors
    // Only vendors with at least one purpose are selectable. LinkedHashSet keeps the config's
    // vendor order.
    cache.selectableVendorIds = vendorConfig.vendors.filter { it.purposeIds.isNotEmpty() }.mapTo(LinkedHashSet()) { it.id }
    cache.allVendorIds = SelectionUtils.allIds(vendorConfig.vendors)

    val vendorListVendors = vendorListState?.vendors
    val maxLegIntId = SelectionUtils.legIntCapacity(vendorConfig.vendors)
    // Vendor bit sets are sized by legIntCapacity, not by bitCapacity.
    cache.vendorBits = vendorListVendors?.copy() ?: EasyBitSetImpl(maxLegIntId, 2)
    cache.selectableLegIntVendorIds = SelectionUtils.legIntSelectableIds(vendorConfig.vendors)
    val legIntVendors = vendorListState?.legIntVendors
    cache.legIntVendorBits = legIntVendors?.copy() ?: EasyBitSetImpl(maxLegIntId, 2)

    // Purposes consents
    cache.sortedPurposes = purposeEntries.sortedWith(compareBy(naturalOrder<String>()) { translator.getString(it.nameId) })
    cache.purposeConsents = ConsentMap(consentData.purposesState?.consents?.let { LinkedHashMap(it) }
        ?: LinkedHashMap())
    cache.sortedLegIntPartners = legIntEntries.sortedWith(compareBy(naturalOrder<String>()) { it.name })
    cache.partnerConsents = ConsentMap(LinkedHashMap(stackData.partnersConsent))
    // Analytics entries
    cache.sortedAnalytics = analyticsData.sortedWith(compareBy(naturalOrder<String>()) { it.name })
    cache.analyticsWithPurposes = AnalyticsDataFilters.withPurposes(analyticsData)
    cache.lockedAnalyticsConsent = LinkedHashMap(lockedConsentData.analyticsState.consent)
    // Editable consent starts equal to the locked map. The locked map itself stays unchanged.
    cache.analyticsConsent = HashMap(cache.lockedAnalyticsConsent)

    cache.analyticsWithLegIntPurposes = AnalyticsDataFilters.withLegIntPurposes(analyticsData)
    cache.lockedAnalyticsLegIntConsent = LinkedHashMap(lockedConsentData.analyticsState.legIntConsent)
    cache.analyticsLegIntConsent = HashMap(cache.lockedAnalyticsLegIntConsent)
    // Defaults are applied before the snapshots below, so they become part of the initial state.
    if (applyDefaults) {
        // By default all legInt purposes are accepted
        for (vendorID in cache.selectableLegIntVendorIds) {
            cache.vendorBitsEditable().setBitValue(vendorID, true)
        }
        for (purposeID in SelectionUtils.defaultSelectableIds) {
            cache.legIntPurposeBitsEditable().setBitValue(purposeID, true)
        }
        // By default all analytics are enabled
        for (data in cache.analyticsDataList()) {
            cache.analyticsConsentEditable()[data] = true
        }
        cache.setLegIntEnabled(false)
    }
    // Copies of the initial state
    cache.legIntSnapshot = cache.legIntVendorBitsEditable().getBytes()
    cache.selectedLegIntPurposes = cache.currentLegIntPurposes().toMap()
    val currentStackConsent = cache.currentStackConsent()
    cache.stackConsent = AgapConsentStateInfo(currentStackConsent.partnersConsent.toMap(), currentStackConsent.version)
    cache.refresh()
    // Set last, only after every field is filled and refresh has run.
    cache.initialized = true
}
