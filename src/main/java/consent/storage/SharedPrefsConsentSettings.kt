/*
 * Backs consent settings with preference entries from a PrefFactory, each under a key passed
 * through buildKey. Each getter builds a fresh wrapper over the same key, so repeated reads see
 * the same stored data.
 */
package consent.storage

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import prefs.Preference
import prefs.PrefsValue
import consent4.PrefFactory

abstract class SharedPrefsConsentSettings<ConsentState : ConsentStateType>(
    protected val preferences: PrefFactory,
    private val defaultState: ConsentState,
    private val serializer: Preference.PrefsSerializer<ConsentState>
) : ConsentSettings<ConsentState> {

    /**
     * Stores a map as Gson JSON under the built key, and reads an empty map when nothing is
     * stored.
     */
    fun <K, V> getSerialized(
        key: String,
        gson: Gson,
        mapType: TypeToken<Map<K, V>>
    ): PrefsValue<Map<K, V>> {
        return preferences.prefs.value(
            preferences.buildKey(key),
            mapOf(),
            GsonMapSerializer(gson, mapType)
        )
    }

    // Each access creates a new preference wrapper
    override val state: PrefsValue<ConsentState>
        get() = preferences.prefs.value(
            preferences.buildKey("state"),
            defaultState,
            serializer
        )

    /**
     * Reads 0 when nothing is stored. The entry uses the same change stream as the other entries.
     */
    override val firstModifiedTimestamp: PrefsValue<Long>
        get() = preferences.prefs.longValue(preferences.buildKey("firstModifiedTimestamp"), 0L)

    /**
     * Also reads 0 until it is first set, so a cache reports 0 as its last change time before any
     * recorded setState.
     */
    override val lastModifiedTimestamp: PrefsValue<Long>
        get() = preferences.prefs.longValue(preferences.buildKey("lastModifiedTimestamp"), 0L)
}
