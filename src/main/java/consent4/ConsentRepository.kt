/*
 * Builds the app's consent-related settings objects over one shared preferences file. Each object
 * gets a PrefFactory with its own prefix, so keys stay separate: a key "x" for lat is stored as
 * "lat_x" and for sync as "sync_x". The GDPR, CCPA and AGAP stores also receive a source over the
 * app's default shared preferences. The GDPR, privacy and AGAP stores also get the Gson instance.
 */
package consent4

import android.preference.PreferenceManager
import consent.agap.AgapConsentSettingsImpl
import applies.ConsentApplies
import ccpa.CcpaConsentStore
import consent.impl.ConsentSettings
import enumcodec.ConsentState
import enumcodec.EnumConverter
import enumcodec.EnumPreference
import app.consent3.ConsentSettingsImpl
import consent.lat.LatSettings
import prefs.PreferencesFactory
import prefs.PrefsSource
import privacy.PrivacyConsentStore
import app.consent.sync.ShouldSyncProvider

class ConsentRepository(
    context: android.content.Context,
    gson: com.google.gson.Gson
) {

    private val preferences: android.content.SharedPreferences =
        PreferencesFactory.create(context, "com.lorrafen.consent.CONSENT_SETTINGS_V2")

    private val prefsSource: PrefsSource =
        PrefsSource(preferences)

    /**
     * The app-wide default preferences file, separate from the consent file above. It is handed to
     * the GDPR, CCPA and AGAP stores.
     */
    private val defaultPreferences: android.content.SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    private val defaultPrefsSource: PrefsSource =
        PrefsSource(defaultPreferences)

    val consentPrefs: ConsentSettings =
        ConsentSettings(source = PrefFactory("consent", prefsSource))

    val lat: LatSettings =
        LatSettings(storage = PrefFactory("lat", prefsSource))

    val applies: ConsentApplies =
        ConsentApplies(prefs = PrefFactory("applies", prefsSource))

    /**
     * Reads as ConsentState.UNKNOWN until a value is stored.
     */
    val easyConsent: EnumPreference =
        EnumPreference(
            prefs = PrefFactory("easyConsent", prefsSource),
            defaultValue = ConsentState.UNKNOWN,
            converter = EnumConverter()
        )

    val gdprConsent: ConsentSettingsImpl =
        ConsentSettingsImpl(PrefFactory("gdprConsent", prefsSource), defaultPrefsSource, gson)

    val ccpaConsent: CcpaConsentStore =
        CcpaConsentStore(PrefFactory("ccpaConsent", prefsSource), defaultPrefsSource)

    val privacyConsent: PrivacyConsentStore =
        PrivacyConsentStore(PrefFactory("privacyConsent", prefsSource), gson)

    val agapConsent: AgapConsentSettingsImpl =
        AgapConsentSettingsImpl(PrefFactory("agapConsent", prefsSource), defaultPrefsSource, gson)

    /**
     * All three ref properties point at the same instances as gdprConsent and privacyConsent, so
     * changes made through one are seen through the others.
     */
    val gdprRef: ConsentSettingsImpl = gdprConsent
    val gdprRefCopy: ConsentSettingsImpl = gdprRef
    val privacyRef: PrivacyConsentStore = privacyConsent

    val sync: ShouldSyncProvider =
        ShouldSyncProvider(settingsStorage = PrefFactory("sync", prefsSource))
}
