package ui.adprefs

import ads.AdsPartnerData
import app.agap.AgapPartner
import app.bitset.EasyBitSetImpl
import app.consent.ui.NavigationMode
import app.selection.VendorListData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consent.agap.AgapConsentStateInfo
import vendors.IabPurposes

/**
 * State shared by the consent screens of one ConsentActivity: the partners shown on the ad
 * preferences screens and the consents the user sets there. initializeAdPrefsCache fills it;
 * the analytics consents in force until the next start are kept apart as the locked ones.
 */
class AdPrefsCache {
    var lastOpenMode: NavigationMode? = null

    var initialized: Boolean = false
    /** Set when the user changed a choice here. */
    var dirty: Boolean = false

    var selection: VendorListData? = null
    var selectionVersion: Int = 0

    var vendors: List<VendorListData.Vendor> = emptyList()
    var vendorAgapIdMap: Map<Int, Int> = emptyMap()
    var consentVendorIdSet: Set<Int> = emptySet()
    var allVendorIds: Set<Int> = emptySet()
    var selectableLegIntVendorIds: Set<Int> = emptySet()
    var vendorBits: EasyBitSetImpl = EasyBitSetImpl()
    var legIntVendorBits: EasyBitSetImpl = EasyBitSetImpl()
    var purposeBits: EasyBitSetImpl = EasyBitSetImpl(IabPurposes.purposeIds.size)
    var legIntPurposeBits: EasyBitSetImpl = EasyBitSetImpl(IabPurposes.purposeIds.size)

    var otherVendorList: List<AdsPartnerData> = emptyList()
    var otherVendorConsentMap: MutableMap<String, Boolean> = HashMap()

    var agapPartnerList: List<AgapPartner> = emptyList()
    var agapPartnerConsentMap: MutableMap<Int, Boolean> = HashMap()

    var analyticsPartnerList: List<AnalyticsData> = emptyList()
    var consentAnalyticsSet: Set<AnalyticsData> = emptySet()
    var secondaryConsentAnalyticsSet: Set<AnalyticsData> = emptySet()
    var lockedAnalyticsConsent: Map<AnalyticsData, Boolean> = emptyMap()
    var lockedAnalyticsLegIntConsent: Map<AnalyticsData, Boolean> = emptyMap()
    var analyticsConsentMap: MutableMap<AnalyticsData, Boolean> = HashMap()
    var analyticsLegIntConsentMap: MutableMap<AnalyticsData, Boolean> = HashMap()
    /** True while the analytics consents differ from the locked ones, which a restart applies. */
    var analyticsEnabledValue: Boolean = false
    var legIntEnabled: Boolean = false

    /** Copies of the state the screens opened with. */
    var legIntSnapshot: ByteArray = ByteArray(0)
    var selectedLegIntPurposes: Map<AnalyticsData, Boolean> = emptyMap()
    var stackConsent: AgapConsentStateInfo = AgapConsentStateInfo(emptyMap(), -1)

    fun iabVendors(): List<VendorListData.Vendor> = vendors
    fun vendorAgapIds(): Map<Int, Int> = vendorAgapIdMap
    fun consentVendorIds(): Set<Int> = consentVendorIdSet
    fun vendorConsents(): EasyBitSetImpl = vendorBits
    fun vendorSecondaryConsents(): EasyBitSetImpl = legIntVendorBits
    fun purposeConsents(): EasyBitSetImpl = purposeBits
    fun otherVendors(): List<AdsPartnerData> = otherVendorList
    fun otherVendorConsents(): Map<String, Boolean> = otherVendorConsentMap
    fun agapPartners(): List<AgapPartner> = agapPartnerList
    fun agapPartnerConsents(): Map<Int, Boolean> = agapPartnerConsentMap
    fun analyticsPartners(): List<AnalyticsData> = analyticsPartnerList
    fun consentAnalytics(): Set<AnalyticsData> = consentAnalyticsSet
    fun secondaryConsentAnalytics(): Set<AnalyticsData> = secondaryConsentAnalyticsSet
    fun analyticsConsents(): Map<AnalyticsData, Boolean> = analyticsConsentMap
    fun analyticsSecondaryConsents(): Map<AnalyticsData, Boolean> = analyticsLegIntConsentMap
    fun analyticsEnabled(): Boolean = analyticsEnabledValue

    fun setVendorConsent(vendor: VendorListData.Vendor, value: Boolean) {
        vendorBits.setBitValue(vendor.id, value)
    }

    fun setOtherVendorConsent(partner: AdsPartnerData, value: Boolean) {
        otherVendorConsentMap[partner.name] = value
    }

    fun setAnalyticsConsent(analytics: AnalyticsData, value: Boolean) {
        analyticsConsentMap[analytics] = value
        refresh()
    }

    fun setAnalyticsSecondaryConsent(analytics: AnalyticsData, value: Boolean) {
        analyticsLegIntConsentMap[analytics] = value
        refresh()
    }

    fun setAgapPartnerConsent(partner: AgapPartner, value: Boolean) {
        agapPartnerConsentMap[partner.partnerId] = value
    }

    /**
     * Recomputes whether the analytics consents set here wait for a restart.
     */
    fun refresh() {
        analyticsEnabledValue = analyticsConsentMap != lockedAnalyticsConsent ||
            analyticsLegIntConsentMap != lockedAnalyticsLegIntConsent
    }
}
