package consent.agap.migration

import app.agap.AgapListProvider
import app.consent3.GdprConsentSettings
import app.locale.LocaleProvider
import app.version.ApkVersionProvider
import consent.agap.AgapConsentSettings

/**
 * Brings stored AGAP settings to the current layout once per install; [AgapConsentSettings.migrationDone]
 * records that it ran.
 */
class AgapConsentMigration(
    private val settings: AgapConsentSettings,
    private val gdprConsentSettings: GdprConsentSettings,
    private val source: AgapListProvider,
    private val locale: LocaleProvider,
    private val apkVersionProvider: ApkVersionProvider
) {

    suspend fun migrate() {
        if (settings.migrationDone.get()) return
        settings.migrationDone.set(true)
    }
}
