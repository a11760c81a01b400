/*
 * Converts maps to and from Gson JSON text for preference storage.
 */
package consent.storage

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import prefs.Preference

/**
 * The TypeToken supplies the full generic map type, which erasure would otherwise hide from Gson.
 */
class GsonMapSerializer<K, V>(private val gson: Gson,
                              private val mapType: TypeToken<Map<K, V>>) : Preference.PrefsSerializer<Map<K, V>> {
    override fun deserialize(s: String): Map<K, V> {
        return gson.fromJson(s, mapType.type)
    }

    override fun serialize(value: Map<K, V>): String {
        return gson.toJson(value, mapType.type)
    }

}
