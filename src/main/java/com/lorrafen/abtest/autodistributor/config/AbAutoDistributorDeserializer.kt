/*
 * Gson deserializer that builds an AbAutoDistributorConfig from a JSON object, reading a Long
 * timeout and a "tests" object whose entries become a map of names to float values.
 */
package com.lorrafen.abtest.autodistributor.config

import abtest.autodistributor.AbAutoDistributorConfig
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type

internal class AbAutoDistributorDeserializer : JsonDeserializer<AbAutoDistributorConfig> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): AbAutoDistributorConfig {
        // Throws if the root element is not a JSON object.
        val obj = json.asJsonObject
        // Falls back to 3 when the timeout is missing or not a number
        val timeout = runCatching { (obj.get("timeout") as? JsonPrimitive)?.asLong }.getOrNull() ?: 3L
        // LinkedHashMap keeps the test entries in the order they appear in the JSON.
        return AbAutoDistributorConfig(
            timeout,
            obj.getAsJsonObject("tests").entrySet().associateByTo(LinkedHashMap(), { it.key }, { it.value.asFloat })
        )
    }
}
