/*
 * Converts an Android Bundle into a flat Gson JsonObject with one property per key. Strings,
 * numbers and booleans stay JSON primitives, and every other value is written as its toString
 * text.
 */
package com.lorrafen.analytics.ets.utils

import android.os.Bundle
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class BundleSerializer : JsonSerializer<Bundle> {

    override fun serialize(
        src: Bundle,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val json = JsonObject()
        src.keySet().forEach { key ->
            when (val value: Any? = src.get(key)) {
                is String -> {
                    json.addProperty(key, value)
                }
                is Number -> {
                    json.addProperty(key, value)
                }
                is Boolean ->
                    json.add(key, if (value != null) JsonPrimitive(value) else JsonNull.INSTANCE)
                else -> {
                    // A null Bundle value also lands in this branch, and Kotlin's nullable
                    // toString turns it into the text "null" rather than JSON null.
                    json.addProperty(key, value.toString())
                }
            }
        }
        return json
    }
}
