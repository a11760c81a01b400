/*
 * Fills an AdPrefsCache from the vendor list, the stored consent and the partner lists. Stored bit
 * sets and maps are put into the cache; where none are stored, empty ones are started, sized from
 * the vendor list. Defaults for legInt and analytics can then be switched on, and snapshots of the
 * resulting state are recorded. refresh runs last, and initialized is set only after every field
 * is assigned.
 */
package ui.adprefs

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consent.agap.AgapConsentStateInfo
import app.agap.AgapPartner
import resources.ResourceProvider
import app.consent3.GdprConsentStateInfo
import app.bitset.EasyBitSetImpl
import kf.VendorEntry
import ads.AdsPartnerData
import app.analytics2.withLegIntPurposes
import app.analytics2.withPurposes
import app.selection.VendorListData
import app.selection.VendorListUtils
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo

suspend fun initializeAdPrefsCache(
    cache: AdPrefsCache,
    vendorEntries: List<VendorEntry>,
    vendorConfig: VendorListData,
    consentData: GdprConsentStateInfo,
    purposeEntries: List<AdsPartnerData>,
    legIntEntries: List<AgapPartner>,
    stackData: AgapConsentStateInfo,
    analyticsData: List<AnalyticsData>,
    lockedConsentData: AnalyticsListStateInfo,
    applyDefaults: Boolean,
    translator: ResourceProvider
) {
    // Only entries with a mappedId are kept; if two entries share an id, associate keeps the later
    // one.
    cache.vendorAgapIdMap = vendorEntries.filter { it.mappedId != null }.associate { it.id to it.mappedId!! }


    val maxVendorId = VendorListUtils.purposeCount(vendorConfig.purposes)
    val vendorListState = consentData.vendorListStateInfo
    // Without a stored vendor list state, the purpose bits start as a new EasyBitSetImpl sized by
    // the purpose count.
    cache.purposeBits = vendorListState?.purposes?.copy() ?: EasyBitSetImpl(maxVendorId)
    cache.legIntPurposeBits = vendorListState?.legIntPurposes?.copy() ?: EasyBitSetImpl(maxVendorId)

    cache.selection = vendorConfig
    cache.selectionVersion = vendorConfig.version

    // naturalOrder on String is case-sensitive, so a vendor named "Zeta" sorts before "alpha".
    val sortedVendors = vendorConfig.vendors.sortedWith(compareBy(naturalOrder<String>()) { it.name })
    cache.vendors = sortedVendors
    // Keeps vendors with at least one purpose, in vendorConfig order rather than name-sorted
    // order, because LinkedHashSet preserves insertion order.
    cache.consentVendorIdSet = vendorConfig.vendors.filter { it.purposes.isNotEmpty() }.mapTo(LinkedHashSet()) { it.id }
    cache.allVendorIds = VendorListUtils.consentVendorIds(vendorConfig.vendors)

    val vendorListVendors = vendorListState?.vendors
    val maxLegIntId = VendorListUtils.vendorCount(vendorConfig.vendors)
    cache.vendorBits = vendorListVendors?.copy() ?: EasyBitSetImpl(maxLegIntId)
    cache.selectableLegIntVendorIds = VendorListUtils.legIntVendorIds(vendorConfig.vendors)
    val legIntVendors = vendorListState?.legIntVendors
    cache.legIntVendorBits = legIntVendors?.copy() ?: EasyBitSetImpl(maxLegIntId)

    // Purposes consents
    cache.otherVendorList = purposeEntries.sortedWith(compareBy(naturalOrder<String>()) { it.name })
    // Missing partner consent state yields an empty map; the LinkedHashMap copy keeps the source's
    // order.
    cache.otherVendorConsentMap = consentData.adsPartnerListStateInfo?.partnerConsents?.let { LinkedHashMap(it) }
        ?: LinkedHashMap()
    cache.agapPartnerList = legIntEntries.sortedWith(compareBy(naturalOrder<String>()) { it.name })
    cache.agapPartnerConsentMap = LinkedHashMap(stackData.agapPartnersConsent)
    // Analytics entries
    cache.analyticsPartnerList = analyticsData.sortedWith(compareBy(naturalOrder<String>()) { it.name })
    cache.consentAnalyticsSet = analyticsData.withPurposes()
    cache.lockedAnalyticsConsent = LinkedHashMap(lockedConsentData.purposesConsent)
    // analyticsConsentMap is a separate HashMap, so edits to it leave lockedAnalyticsConsent at
    // its loaded values.
    cache.analyticsConsentMap = HashMap(cache.lockedAnalyticsConsent)

    cache.secondaryConsentAnalyticsSet = analyticsData.withLegIntPurposes()
    cache.lockedAnalyticsLegIntConsent = LinkedHashMap(lockedConsentData.legIntConsent)
    cache.analyticsLegIntConsentMap = HashMap(cache.lockedAnalyticsLegIntConsent)
    // Defaults are applied after the loaded state is copied, so they override the stored bits and
    // analytics choices.
    if (applyDefaults) {
        // By default all legInt purposes are accepted
        for (vendorID in cache.selectableLegIntVendorIds) {
            cache.legIntVendorBits.setBitValue(vendorID, true)
        }
        for (purposeID in VendorListUtils.legIntPurposeIds) {
            cache.legIntPurposeBits.setBitValue(purposeID, true)
        }
        // By default all analytics are enabled
        for (data in cache.analyticsPartners()) {
            cache.analyticsConsentMap[data] = true
        }
        cache.legIntEnabled = false
    }
    // Copies of the initial state
    cache.legIntSnapshot = cache.legIntVendorBits.getBytes().copyOf()
    cache.selectedLegIntPurposes = cache.analyticsLegIntConsentMap.toMap()
    val currentStackConsent = AgapConsentStateInfo(cache.agapPartnerConsentMap, stackData.version)
    // Built from a toMap copy, so later edits to agapPartnerConsentMap do not change stackConsent.
    cache.stackConsent = AgapConsentStateInfo(currentStackConsent.agapPartnersConsent.toMap(), currentStackConsent.version)
    cache.refresh()
    cache.initialized = true
}
