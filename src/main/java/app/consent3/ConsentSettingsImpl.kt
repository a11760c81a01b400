/*
 * Backs consent settings with one preference source. Raw IAB keys (TC string, gdprApplies, GPP
 * strings, US privacy string) are read and written directly through store. Purposes, vendors,
 * vendor list info, partner maps and analytics lists go through preferences with keys from
 * buildKey. The consent state is stored as the text of its numeric value, and anything unreadable
 * falls back to UNKNOWN. putAll commits synchronously and reports failing entries without
 * stopping, while removeKeysExcept touches only IABGPP_ and IABTCF_ keys.
 */
package app.consent3

import adspartners.AdsPartnerListSettings
import androidx.core.content.edit
import app.bitset.BitSetSerializer
import app.bitset.EasyBitSet
import app.bitset.EasyBitSetImpl
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consent.storage.SharedPrefsConsentSettings
import consent4.PrefFactory
import errors.ErrorReporter
import prefs.Preference
import prefs.PrefsSource
import prefs.PrefsValue
import app.selection.VendorListSettings

/**
 * Implements consent settings
 */
class ConsentSettingsImpl(
    prefFactory: PrefFactory,
    val store: PrefsSource,
    val gson: Gson
) : SharedPrefsConsentSettings<GdprConsentState>(prefFactory,
    GdprConsentState.UNKNOWN,
    object : Preference.PrefsSerializer<GdprConsentState> {
        override fun deserialize(serialized: String): GdprConsentState {
            // A non-numeric string gives null, which matches no state, so "abc", or a number no
            // state uses, reads back as UNKNOWN.
            val value = serialized.toIntOrNull()
            return GdprConsentState.values().firstOrNull { it.value == value } ?: GdprConsentState.UNKNOWN
        }

        override fun serialize(value: GdprConsentState): String {
            // Writes the numeric value as decimal text, the only form deserialize can parse back.
            return value.value.toString()
        }
    }),
    ConsentSettings,
    VendorListSettings,
    AdsPartnerListSettings {

    override fun setInt(value: Int, key: String) {
        store.intValue(key).set(value)
    }

    override fun setString(key: String, value: String) {
        store.stringValue(key).set(value)
    }

    override fun clearUsPrivacyString() {
        // edit without commit applies asynchronously, unlike the synchronous commit in putAll.
        store.preferences.edit {
            remove("IABUSPrivacy_String")
        }
    }

    override fun removeKeysExcept(except: List<String>?) {
        // Takes a snapshot of all entries; only keys starting with IABGPP_ or IABTCF_ are
        // candidates, so the US privacy key and other keys are never touched here.
        store.preferences.all
            .filterKeys { it.startsWith("IABGPP_") || it.startsWith("IABTCF_") }
            .map { it.key }
            .filterNot { except?.contains(it) == true }
            .let { keys ->
                store.preferences.edit {
                    // All removals go into one edit and are applied together. With a null list,
                    // every prefixed key is removed; with [IABTCF_gdprApplies], only that key
                    // survives.
                    keys.forEach {
                        remove(it)
                    }
                }
            }
    }

    override fun putAll(params: Map<String, Any>) {
        // commit = true writes synchronously, so the values are stored before putAll returns.
        store.preferences.edit(commit = true) {
            params.forEach { (key, value) ->
                if(!key.isNullOrBlank()) {
                    // Blank keys were already skipped. A put that throws is reported with its
                    // cause, and the loop continues with the next entry.
                    try {
                        // Float is matched before Double, and a Double is narrowed to Float, so
                        // 0.1 is stored as the nearest float. Any other type, maps included, is
                        // stored as its toString text.
                        when (value) {
                            is String -> putString(key, value)
                            is Boolean -> putBoolean(key, value)
                            is Float -> putFloat(key, value)
                            is Double -> putFloat(key, value.toFloat())
                            is Int -> putInt(key, value)
                            is Long -> putLong(key, value)
                            else -> putString(key, "$value")
                        }
                    } catch (throwable: Throwable) {
                        // The failure becomes the cause of a new exception with a fixed message,
                        // which is reported rather than thrown.
                        Exception("AAM-5131").apply { initCause(throwable) }.also(ErrorReporter::report)
                    }
                }
            }
        }
    }

    override fun putString(key: String, value: String) {
        // Blank keys are ignored without any error.
        if(key.isNullOrBlank()) {
            return
        }

        // The value is trimmed before storing; for example, "  x " is stored as "x".
        store.stringValue(key).set(value.trim())
    }

    // Created once at construction on the raw IAB key, unlike the getters below, which build a new
    // value on each access.
    override val tcString: PrefsValue<String> = store.stringValue("IABTCF_TCString")

    override val gdprApplies: PrefsValue<Int> = store.intValue("IABTCF_gdprApplies")

    // Each access builds a new PrefsValue. All four bit sets default to an empty bit set when
    // nothing is stored.
    override val purposes: PrefsValue<EasyBitSet>
        get() = preferences.prefs.value(preferences.buildKey("purposes"), EasyBitSetImpl(0), BitSetSerializer())
    override val legIntPurposes: PrefsValue<EasyBitSet>
        get() = preferences.prefs.value(preferences.buildKey("legIntPurposes"), EasyBitSetImpl(0), BitSetSerializer())
    override val vendors: PrefsValue<EasyBitSet>
        get() = preferences.prefs.value(preferences.buildKey("vendors"), EasyBitSetImpl(0), BitSetSerializer())
    override val legIntVendors: PrefsValue<EasyBitSet>
        get() = preferences.prefs.value(preferences.buildKey("legIntVendors"), EasyBitSetImpl(0), BitSetSerializer())

    // These default to 2 and -1 when nothing is stored.
    override val vendorListStateInfoSpecification: PrefsValue<Int>
        get() = preferences.intPref(2, "vendorListStateInfoSpecification")
    override val vendorListStateInfoVersion: PrefsValue<Int>
        get() = preferences.intPref(-1, "vendorListStateInfoVersion")

    // Same defaults as the state info pair above, but kept under separate keys, so the two pairs
    // can hold different values.
    override val vendorListVersion: PrefsValue<Int>
        get() = preferences.intPref(-1, "vendorListVersion")
    override val specificationVersion: PrefsValue<Int>
        get() = preferences.intPref(2, "vendorListSpecification")
    override val vendorCount: PrefsValue<Int>
        get() = preferences.prefs.intValue(preferences.buildKey("vendorsCount"))

    override val adsPartnerListVersion: PrefsValue<Int>
        get() = preferences.prefs.intValue(preferences.buildKey("adsPartnerListVersion"))

    override val language: PrefsValue<String>
        get() = preferences.prefs.stringValue(preferences.buildKey("vendorListLanguage"))
    val vendorListRequestedLanguage: PrefsValue<String>
        get() = preferences.prefs.stringValue(preferences.buildKey("vendorListRequestedLanguage"))
    override val countryCode: PrefsValue<String>
        get() = preferences.prefs.stringValue(preferences.buildKey("vendorListCountryCode"))

    // gson and a TypeToken are passed so that the generic map type, not a raw map, is used when
    // reading back.
    override val iabPartnerConsent: PrefsValue<Map<String, Int>>
        get() = getSerialized("iabPartnerConsent", gson, object : TypeToken<Map<String, Int>>() {})

    override val boolPartnerConsent: PrefsValue<Map<String, Boolean>>
        get() = getSerialized("boolPartnerConsent", gson, object : TypeToken<Map<String, Boolean>>() {})

    // Both are read from raw IAB keys, not from the keys built by preferences.buildKey.
    override val gppString: String
        get() = readString("IABGPP_HDR_GppString")

    override val gppSid: String
        get() = readString("IABGPP_GppSID")

    /**
     * Reads a string preference by its trimmed key, or returns an empty string on failure
     */
    fun readString(key: String): String {
        // Any failure yields an empty string, including a null result failing the String cast.
        return try {
            store.stringValue(key.trim()).get() as String
        } catch (e: Throwable) {
            ""
        }
    }

    override val analyticsListPurposes: PrefsValue<Map<AnalyticsData, Boolean>>
        get() = getSerialized("analyticsListPurposes", gson, object : TypeToken<Map<AnalyticsData, Boolean>>() {})

    override val analyticsListLegIntPurposes: PrefsValue<Map<AnalyticsData, Boolean>>
        get() = getSerialized("analyticsListLegIntPurposes", gson, object : TypeToken<Map<AnalyticsData, Boolean>>() {})
}
