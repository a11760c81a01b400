/*
 * Serializes one waterfall network attempt as a JSON object holding its name, placement, delta and
 * cpm.
 */
package com.lorrafen.ads.controller.analytics.waterfall

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import waterfalldata.WaterfallNetworkAttemptData

internal class WaterfallNetworkAttemptSerializer : JsonSerializer<WaterfallNetworkAttemptData> {

    override fun serialize(
        data: WaterfallNetworkAttemptData,
        type: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val result = JsonObject()

        with(result) {
            with(data) {
                addProperty("networkName", networkName)
                addProperty("networkPlacement", networkPlacement)
                addProperty("delta", delta)
                // Only successful attempts carry successful=1; failures omit the key rather than
                // writing 0.
                if (isSuccessful) {
                    addProperty("successful", 1)
                }
                // Unlike the provider serializer, this one writes cpm even when it is zero.
                addProperty("cpm", cpm)
            }
        }

        return result
    }
}
