/*
 * Stored entries for a consent state and its first and last change times.
 */
package consent.storage

import prefs.PrefsValue

interface ConsentSettings<ConsentState : ConsentStateType> {
    val firstModifiedTimestamp: PrefsValue<Long>
    val state: PrefsValue<ConsentState>
    val lastModifiedTimestamp: PrefsValue<Long>
}
