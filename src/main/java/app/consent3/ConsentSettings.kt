/*
 * Declares the GDPR consent storage contract on top of the generic consent settings keyed by
 * GdprConsentState. It covers preference-backed values for the TC string, gdprApplies, the purpose
 * and vendor bit sets, partner consent maps, vendor list state and analytics lists. It also covers
 * plain GPP string reads and bulk key writes and removals.
 */
package app.consent3

import app.bitset.EasyBitSet
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import prefs.PrefsValue

/**
 * Encapsulates access to consent values
 */
interface ConsentSettings : consent.storage.ConsentSettings<GdprConsentState> {
    val tcString: PrefsValue<String>
    val gdprApplies: PrefsValue<Int>
    val purposes: PrefsValue<EasyBitSet>
    val legIntPurposes: PrefsValue<EasyBitSet>
    val vendors: PrefsValue<EasyBitSet>
    val legIntVendors: PrefsValue<EasyBitSet>
    val gppString: String
    val gppSid: String

    val iabPartnerConsent: PrefsValue<Map<String, Int>>
    val boolPartnerConsent: PrefsValue<Map<String, Boolean>>

    val vendorListStateInfoSpecification: PrefsValue<Int>
    val vendorListStateInfoVersion: PrefsValue<Int>

    fun clearUsPrivacyString()
    fun removeKeysExcept(except: List<String>?)
    fun putAll(params: Map<String, Any>)
    fun putString(key: String, value: String)
    /**
     * The argument order is value then key, the reverse of setString and putString.
     */
    fun setInt(value: Int, key: String)
    fun setString(key: String, value: String)

    val analyticsListPurposes: PrefsValue<Map<AnalyticsData, Boolean>>
    val analyticsListLegIntPurposes: PrefsValue<Map<AnalyticsData, Boolean>>
}
