package jsonutils

import com.google.gson.JsonObject

/**
 * The string under [key]; null when the key is absent or holds JSON null.
 */
fun JsonObject.getString(key: String): String? =
    get(key)?.takeUnless { it.isJsonNull }?.asString
