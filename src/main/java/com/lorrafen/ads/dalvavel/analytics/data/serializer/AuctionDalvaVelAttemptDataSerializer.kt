/*
 * Serializes an auction's attempts into a JSON array with one object per attempt. It does this by
 * handing each element to a private Gson that has the per-attempt serializer registered. That Gson
 * is built on the first call and reused; the outer context is ignored.
 */
package com.lorrafen.ads.dalvavel.analytics.data.serializer

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import dalvavel.AuctionDalvaVelAttemptData
import dalvavel.BidAttemptData
import java.lang.reflect.Type

internal class AuctionDalvaVelAttemptDataSerializer : JsonSerializer<AuctionDalvaVelAttemptData> {
    // Gson used to turn each single attempt into JSON
    private val gsonLazy: Lazy<Gson> = lazy {
        GsonBuilder()
            .registerTypeAdapter(BidAttemptData::class.java, BidAttemptDataSerializer())
            .create()
    }

    override fun serialize(
        data: AuctionDalvaVelAttemptData,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val jsonArray = JsonArray()
        // An empty attempt list yields an empty array, not null or an object.
        data.attempts.forEach { attemptData ->
            val jsonObject =
                gsonLazy.value.toJsonTree(attemptData, BidAttemptData::class.java)
            jsonArray.add(jsonObject)
        }
        return jsonArray
    }
}
