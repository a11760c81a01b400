/*
 * Each read of the property gives a new boolean preference for the stored flag, keyed through the
 * factory.
 */
package consent.lat

import consent4.PrefFactory
import prefs.PrefsValue

class LatSettings(
    private val storage: PrefFactory
) {
    val enabledPreference: PrefsValue<Boolean>
        get() = storage.prefs.booleanValue(storage.buildKey("isLatEnabled"))
}
