/*
 * Two persisted values that together decide whether the stored partner count is reused.
 */
package app.agap

import prefs.PrefsValue

interface AgapSettings {

    val partnersCountStore: PrefsValue<Int>
    val cachedVersion: PrefsValue<String>
}
