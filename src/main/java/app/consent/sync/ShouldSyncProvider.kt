/*
 * Exposes the stored shouldSync flag under a key built by the factory; each property read asks the
 * factory again.
 */
package app.consent.sync

import consent4.PrefFactory
import prefs.PrefsValue

class ShouldSyncProvider(private val settingsStorage: PrefFactory) {

    val observeShouldSync: PrefsValue<Boolean>
        get() {
            return settingsStorage.prefs.booleanValue(
                settingsStorage.buildKey("shouldSync")
            )
        }

}
