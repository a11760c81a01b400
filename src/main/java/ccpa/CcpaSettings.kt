package ccpa

import consent4.PrefFactory
import prefs.PrefsValue

/**
 * The CCPA entries of the consent preferences besides the state.
 */
class CcpaSettings(private val prefs: PrefFactory) {

    fun usCaRegion(): PrefsValue<Boolean> = prefs.prefs.booleanValue(prefs.buildKey("usCaRegion"))
}
