/*
 * Prefixes preference keys and builds typed values over a PrefsSource.
 */
package consent4

import prefs.PrefsSource
import prefs.PrefsValue

class PrefFactory(
    private val prefix: String,
    val prefs: PrefsSource
) {

    /**
     * For example, prefix "lat" and key "x" give "lat_x".
     */
    fun buildKey(key: String): String = "${prefix}_$key"

    fun intPref(defaultValue: Int, key: String): PrefsValue<Int> =
        prefs.intValue(buildKey(key), defaultValue)
}
