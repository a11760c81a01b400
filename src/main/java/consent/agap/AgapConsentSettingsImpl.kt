/*
 * Stores AGAP consent settings in preferences. The consent state is kept as its numeric code and
 * the partner map as Gson JSON via getSerialized. The remaining values are separate int, string
 * and boolean entries. Their keys go through prefFactory.buildKey, except additionalConsent, which
 * lives in prefsSource under its raw key name.
 */
package consent.agap

import enumcodec.ConsentState
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import consent4.PrefFactory
import consent.storage.SharedPrefsConsentSettings
import prefs.Preference
import prefs.PrefsSource
import prefs.PrefsValue

class AgapConsentSettingsImpl(
    prefFactory: PrefFactory,
    prefsSource: PrefsSource,
    val gson: Gson
) : SharedPrefsConsentSettings<ConsentState>(
    prefFactory, ConsentState.UNKNOWN,
    object : Preference.PrefsSerializer<ConsentState> {
        /**
         * Data that is not a number, or a number matching no state's code, falls back to UNKNOWN.
         * Unreadable data therefore never throws.
         */
        override fun deserialize(data: String): ConsentState {
            val code = data.toIntOrNull()
            return ConsentState.values().find { it.code == code }
                ?: ConsentState.UNKNOWN
        }

        /**
         * Writes the numeric code, the form that deserialize parses back.
         */
        override fun serialize(value: ConsentState): String {
            return value.code.toString()
        }
    }
), AgapConsentSettings {

    override val additionalConsent: PrefsValue<String> =
        prefsSource.stringValue(KEY_ADDITIONAL_CONSENT)

    override val agapPartnerConsent: PrefsValue<Map<Int, Boolean>>
        get() {
            // The anonymous TypeToken subclass keeps the Map<Int, Boolean> type, so Gson restores
            // Int keys rather than strings. getSerialized is called again on every access of this
            // property.
            val type = object : TypeToken<Map<Int, Boolean>>() {}
            return getSerialized(KEY_PARTNER_CONSENT, gson, type)
        }

    override val version: PrefsValue<Int> =
        prefFactory.prefs.intValue(prefFactory.buildKey(KEY_VERSION))

    override val consentStringSpecification: PrefsValue<Int> =
        prefFactory.prefs.intValue(prefFactory.buildKey(KEY_CONSENT_STRING_SPEC))

    override val partnersCountStore =
        prefFactory.prefs.intValue(prefFactory.buildKey(KEY_VENDORS_COUNT))

    override val cachedVersion =
        prefFactory.prefs.stringValue(prefFactory.buildKey(KEY_VENDORS_VERSION_NAME))

    override val migrationDone: PrefsValue<Boolean> =
        prefFactory.prefs.booleanValue(prefFactory.buildKey(KEY_MIGRATION_DONE))

    internal companion object {
        // These are the stored key names; renaming one leaves values written under the old name
        // unread.
        const val KEY_ADDITIONAL_CONSENT = "IABTCF_AddtlConsent"
        const val KEY_PARTNER_CONSENT = "agapPartnerConsent"
        const val KEY_VERSION = "agapPartnerListVersion"
        const val KEY_CONSENT_STRING_SPEC = "agapConsentStringSpecification"
        const val KEY_VENDORS_COUNT = "agapVendorsCount"
        const val KEY_VENDORS_VERSION_NAME = "agapVendorsVersionName"
        const val KEY_MIGRATION_DONE = "agapMigrationDone"
    }
}
