/*
 * Turns a JSON object into a TriggersConfig.Result. The whole object is first bound to
 * TriggersConfig.Dto through the Gson context. It is then scanned for keys starting with "p_"
 * whose values are arrays of a single basic type. Those arrays become a trigger map keyed by their
 * original names, and the map is passed as null when no key qualifies.
 */
package com.lorrafen.config.dto

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import jsontype.BasicValueType
import jsontype.toBasicType
import java.lang.reflect.Type

/** Gson deserializer for TriggersConfig that also collects `p_`-prefixed array parameters as triggers. */
internal class TriggersConfigDtoDeserializer : JsonDeserializer<TriggersConfig.Result?> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext): TriggersConfig.Result? {
        // A null element is rejected here, while a non-object element fails at asJsonObject
        // instead.
        if (json == null) {
            throw JsonParseException("Expected a JsonObject for TriggersConfigDto")
        }

        val rawJson = json.asJsonObject
        val dto: TriggersConfig.Dto = context.deserialize(rawJson, TriggersConfig.Dto::class.java)
        val triggers = buildMap<String, List<Any>> {
            rawJson.entrySet().forEach { (key, entryJson) ->
                if (key.startsWith("p_")) {
                    if (entryJson.isJsonArray) {
                        val array = entryJson.asJsonArray.flatten()
                        // Empty arrays give an empty list and mixed-type arrays give null, so both
                        // are skipped. For example, ["a","b"] is kept, but [] is not.
                        if (!array.isNullOrEmpty()) {
                            put(key, array)
                        }
                    }
                }
            }
        }
        return TriggersConfig.Result(dto, triggers.ifEmpty { null })
    }

    /** Returns the array's values if all of them share one basic type, otherwise `null`. */
    private fun JsonArray.flatten(): List<Any>? {
        if (isEmpty()) {
            return emptyList()
        }
        // The first element's basic type picks the branch, and every element must match it or the
        // result is null. An unclassifiable first element also yields null.
        return when (this[0].toBasicType()) {
            null -> null
            BasicValueType.INT -> if (all { it.toBasicType() == BasicValueType.INT }) {
                map { it.asInt }
            } else {
                null
            }
            BasicValueType.DOUBLE -> if (all { it.toBasicType() == BasicValueType.DOUBLE }) {
                map { it.asDouble }
            } else {
                null
            }
            BasicValueType.STRING -> if (all { it.toBasicType() == BasicValueType.STRING }) {
                map { it.asString }
            } else {
                null
            }
        }
    }
}
