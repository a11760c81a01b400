/*
 * Turns one ad provider attempt into a flat JSON object for analytics, writing optional fields
 * only when they have a value.
 */
package com.lorrafen.ads.controller.analytics.attempt.data.serializer

import attemptdata.AdProviderData
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class AdProviderDataSerializer : JsonSerializer<AdProviderData> {

    override fun serialize(
        data: AdProviderData,
        type: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val result = JsonObject()

        with(result) {
            with(data) {
                addProperty("adgroup_name", adGroup.name)

                // start prefers customStart, but delta below is still measured from startTime.
                val adRealStartTime = customStart ?: startTime
                addProperty("start", adRealStartTime)
                addProperty("delta", endTime - startTime)
                issue?.let { addProperty("issue", it) }

                // Failed attempts carry neither the successful key nor the network key.
                if (successful) {
                    addProperty("successful", 1)
                    addProperty("network", network.networkName)
                }
                // A cpm of zero or less is left out of the object.
                if (cpm > 0.0) {
                    addProperty("cpm", cpm)
                }
                reused?.let { addProperty("reused", it) }
                customFloor?.let { floor ->
                    val floorValue: Number? = if (floor.isCustom) floor.price?.value ?: -1 else null
                    addProperty("custom_floor", floorValue)
                }
            }
        }
        return result
    }
}
