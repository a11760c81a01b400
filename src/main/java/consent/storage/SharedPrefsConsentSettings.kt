package consent.storage

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ok.Preference
import ok.PrefsValue
import rl.PrefConverters
import rl.PrefEntry
import consent4.PrefFactory

abstract class SharedPrefsConsentSettings<ConsentState : ConsentStateType>(
    protected val preferences: PrefFactory,
    private val defaultState: ConsentState,
    private val serializer: Preference.PrefsSerializer<ConsentState>
) : ConsentSettings<ConsentState> {

    /**
     * Reads a JSON map under the built key, with an empty map when nothing is stored.
     */
    fun getSerialized(
        key: String,
        gson: Gson,
        mapType: TypeToken<Map<Any, Any>>
    ): PrefsValue<Map<Any, Any>> {
        return preferences.prefs.getObject(
            preferences.buildKey(key),
            mapOf<Any, Any>(),
            GsonMapSerializer(gson, mapType)
        )
    }

    // Each access creates a new preference wrapper
    override val state: PrefsValue<ConsentState>
        get() = preferences.prefs.getObject(
            preferences.buildKey("state"),
            defaultState,
            serializer
        )

    /**
     * Reads 0 when nothing is stored. The entry sits directly on the shared preferences and uses
     * the same change stream as the other entries.
     */
    override val firstModifiedTimestamp: PrefsValue<Long>
        get() {
            val key = preferences.buildKey("firstModifiedTimestamp")
            val rxPreferences = preferences.prefs.rxPreferences
            return PrefsValue(
                PrefEntry(rxPreferences.sharedPreferences, key, 0L, PrefConverters, rxPreferences.changes)
            )
        }

    /**
     * Same layout as firstModifiedTimestamp, under its own key. 0 means never set.
     */
    override val lastModifiedTimestamp: PrefsValue<Long>
        get() {
            val key = preferences.buildKey("lastModifiedTimestamp")
            val rxPreferences = preferences.prefs.rxPreferences
            return PrefsValue(
                PrefEntry(rxPreferences.sharedPreferences, key, 0L, PrefConverters, rxPreferences.changes)
            )
        }
}
