package consent.storage

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ok.Preference

/**
 * Stores a map as JSON text; mapType supplies the generic map type that Gson needs to read it
 * back.
 */
class GsonMapSerializer(private val gson: Gson,
                        private val mapType: TypeToken<Map<Any, Any>>) : Preference.PrefsSerializer<Map<Any, Any>> {
    override fun deserialize(s: String): Map<Any, Any> {
        return gson.fromJson(s, mapType.type)
    }

    override fun serialize(value: Map<Any, Any>): String {
        return gson.toJson(value, mapType.type)
    }

}
