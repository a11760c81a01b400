/*
 * Exposes the stored flag that records whether the initial consent check passed.
 */
package consent.impl

import consent4.PrefFactory
import prefs.PrefsValue

class ConsentSettings(val source: PrefFactory) {

    /**
     * Looked up anew on every read, under the key buildKey makes.
     */
    val initialCheckPassed: PrefsValue<Boolean>
        get() = source.prefs.booleanValue(source.buildKey("isInitialCheckPassed"))
}
