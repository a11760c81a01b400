/*
 * Keeps AGAP partner consent on top of ConsentCache. Construction starts the settings migration in
 * the background. loadStateInfo reads the stored partner map and version back as
 * AgapConsentStateInfo. saveStateInfo writes a map together with its formatted consent string and
 * spec version, then updates the cached state. loadStateInfo trusts stored data only when all four
 * entries are present, so a partly written state reads as empty.
 */
package consent.agap

import enumcodec.ConsentState
import app.agap.AgapListProvider
import app.consent3.GdprConsentSettings
import app.locale.LocaleProvider
import app.version.ApkVersionProvider
import clock.Clock
import consent.ConsentFormatter
import consent.ConsentStringFormatter
import consent.agap.migration.AgapConsentMigration
import consent.storage.ConsentCache
import jalverel.JalveRel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class AgapConsentManagerImpl(
    clock: Clock,
    override val settings: AgapConsentSettings,
    gdprConsentSettings: GdprConsentSettings,
    val source: AgapListProvider,
    apkVersionProvider: ApkVersionProvider,
    locale: LocaleProvider
) : ConsentCache<ConsentState>(settings, clock) {

    val consentStringBuilder: ConsentFormatter =
        ConsentStringFormatter()

    init {
        val actions = AgapConsentMigration(
            settings,
            gdprConsentSettings,
            source,
            locale,
            apkVersionProvider
        )
        // The constructor does not wait for the migration to finish.
        JalveRel.scope.launch {
            actions.migrate()
        }

        settings
            .additionalConsent
            .asObservable()
            .doOnNext {
                // runBlocking holds the emitting thread until getAgapList returns. Partners with
                // no stored answer default to false.
                runBlocking {
                    val oldList = settings.agapPartnerConsent.get()

                    source.getAgapList().associate { item ->
                        item.partnerId to (oldList.get(item.partnerId) ?: false)
                    }
                }
            }
            .subscribe()
    }

    fun loadStateInfo(): AgapConsentStateInfo {
        val version = settings.version.get()
        val partnersConsent = settings.agapPartnerConsent
        val additionalConsent = settings.additionalConsent
        val consentStringSpec = settings.consentStringSpecification

        // Example: version 3 with every entry set returns the stored map and 3. Version -1 or any
        // unset entry gives an empty map and -1.
        return if (
            version != -1 &&
            partnersConsent.isSet() &&
            additionalConsent.isSet() &&
            consentStringSpec.isSet()
        ) {
            AgapConsentStateInfo(partnersConsent.get(), version)
        } else {
            AgapConsentStateInfo(emptyMap(), -1)
        }
    }

    fun saveStateInfo(state: ConsentState, consentStateInfo: AgapConsentStateInfo) {
        val partnersConsent = consentStateInfo.agapPartnersConsent

        settings.agapPartnerConsent.set(partnersConsent)
        settings.consentStringSpecification.set(consentStringBuilder.version)
        settings.version.set(consentStateInfo.version)

        // The consent string is formatted from the same map that was just stored. setState runs
        // only after every value is written.
        val additionalConsent = consentStringBuilder.format(partnersConsent)
        settings.additionalConsent.set(additionalConsent)

        setState(state)
    }
}
