/*
 * Builds one flat JSON object per bid attempt. The six core fields are always written, and the
 * rest are written only when they carry a value. This class is the type adapter registered in the
 * auction serializer's private Gson.
 */
package com.lorrafen.ads.dalvavel.analytics.data.serializer

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import dalvavel.BidAttemptData
import java.lang.reflect.Type

internal class BidAttemptDataSerializer : JsonSerializer<BidAttemptData> {
    override fun serialize(
        data: BidAttemptData,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val jsonObject = JsonObject()

        jsonObject.addProperty("network", data.network)
        jsonObject.addProperty("networkPlacement", data.networkPlacement)
        jsonObject.addProperty("start", data.start)
        jsonObject.addProperty("delta", data.delta)
        jsonObject.addProperty("step", data.step)
        jsonObject.addProperty("priority", data.priority)
        data.issue?.let {
            jsonObject.addProperty("issue", it)
        }
        // A false result is omitted, not written as 0, so a missing key means unsuccessful; true
        // is written as the number 1, not a JSON boolean.
        if (data.successful) {
            jsonObject.addProperty("successful", 1)
        }
        // A CPM of zero or below adds no key; for example, 0.0 is omitted while 1.25 is written as
        // "cpm": 1.25.
        if (data.cpm > 0.0) {
            jsonObject.addProperty("cpm", data.cpm)
        }
        data.reused?.let {
            jsonObject.addProperty("reused", it)
        }

        return jsonObject
    }
}
