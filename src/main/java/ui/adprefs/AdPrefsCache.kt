package ui.adprefs

import ads.AdsPartnerData
import app.agap.AgapPartner
import app.bitset.EasyBitSetImpl
import app.consent.ui.NavigationMode
import app.selection.VendorListData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import vendors.IabPurposes

/**
 * State shared by the consent screens of one ConsentActivity: the partners shown on the ad
 * preferences screens and the consents the user sets there.
 */
class AdPrefsCache {
    var lastOpenMode: NavigationMode? = null

    var vendors: List<VendorListData.Vendor> = emptyList()
    var vendorAgapIdMap: Map<Int, Int> = emptyMap()
    var consentVendorIdSet: Set<Int> = emptySet()
    val vendorConsentMap: MutableMap<Int, Boolean> = HashMap()
    val vendorLegIntConsentMap: MutableMap<Int, Boolean> = HashMap()
    var purposeBits: EasyBitSetImpl = EasyBitSetImpl(IabPurposes.purposeIds.size)

    var otherVendorList: List<AdsPartnerData> = emptyList()
    val otherVendorConsentMap: MutableMap<String, Boolean> = HashMap()

    var agapPartnerList: List<AgapPartner> = emptyList()
    val agapPartnerConsentMap: MutableMap<Int, Boolean> = HashMap()

    var analyticsPartnerList: List<AnalyticsData> = emptyList()
    var consentAnalyticsSet: Set<AnalyticsData> = emptySet()
    var secondaryConsentAnalyticsSet: Set<AnalyticsData> = emptySet()
    val analyticsConsentMap: MutableMap<AnalyticsData, Boolean> = HashMap()
    val analyticsLegIntConsentMap: MutableMap<AnalyticsData, Boolean> = HashMap()
    var analyticsEnabledValue: Boolean = false

    fun iabVendors(): List<VendorListData.Vendor> = vendors
    fun vendorAgapIds(): Map<Int, Int> = vendorAgapIdMap
    fun consentVendorIds(): Set<Int> = consentVendorIdSet
    fun vendorConsents(): Map<Int, Boolean> = vendorConsentMap
    fun vendorSecondaryConsents(): Map<Int, Boolean> = vendorLegIntConsentMap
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
        vendorConsentMap[vendor.id] = value
    }

    fun setOtherVendorConsent(partner: AdsPartnerData, value: Boolean) {
        otherVendorConsentMap[partner.name] = value
    }

    fun setAnalyticsConsent(analytics: AnalyticsData, value: Boolean) {
        analyticsConsentMap[analytics] = value
    }

    fun setAgapPartnerConsent(partner: AgapPartner, value: Boolean) {
        agapPartnerConsentMap[partner.partnerId] = value
    }
}
