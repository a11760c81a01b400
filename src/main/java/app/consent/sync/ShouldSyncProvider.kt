package app.consent.sync

import consent4.PrefFactory
import preferences.PrefsValue

internal class ShouldSyncProvider(private val settingsStorage: PrefFactory) {

    /**
     * Looked up on every access under the key built from shouldSync.
     */
    val observeShouldSync: PrefsValue
        get() {
            return settingsStorage.prefs.valueFor(
                settingsStorage.buildKey("shouldSync")
            )
        }

}
