/*
 * Serializes a controller attempt as a JSON array with one element per provider, in list order,
 * each built by AdProviderDataSerializer.
 */
package com.lorrafen.ads.controller.analytics.attempt.data.serializer

import attemptdata.AdProviderData
import attemptdata.ControllerAttemptData
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class ControllerAttemptDataSerializer : JsonSerializer<ControllerAttemptData> {

    /**
     * Built on the first serialize call and reused afterwards; providers go through this private
     * Gson, not the passed-in context.
     */
    private val gsonLazy = lazy {
        GsonBuilder()
            .registerTypeAdapter(AdProviderData::class.java, AdProviderDataSerializer())
            .create()
    }

    override fun serialize(
        data: ControllerAttemptData,
        type: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // An empty provider list yields an empty array.
        val result = JsonArray()
        data.providers.forEach {
            result.add(gsonLazy.value.toJsonTree(it, AdProviderData::class.java))
        }

        return result
    }
}
