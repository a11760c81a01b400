/*
 * Reads crash records from, and writes safety info to, one JSON object with keys id, type,
 * creative_id, ad_source, network and placement. The two directions share these keys but not a
 * class: deserialize builds CrashData while serialize takes SafetyInfo. Null input gives null or
 * JsonNull. The class also holds two count-and-timestamp pairs, starting at 0 and -1.
 */
package com.lorrafen.ads.settings.adapters

import adid.AdId
import com.lorrafen.ads.AdNetwork
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import jsonutils.getString
import safety.CrashData
import safety.SafetyInfo
import java.lang.reflect.Type

/**
 * First version of safety info adapter.
 */
class SafetyInfoAdapterV1 : JsonDeserializer<CrashData>,
    JsonSerializer<SafetyInfo?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): CrashData? {
        if (json == null || json is JsonNull) return null

        val obj = json.asJsonObject
        // Missing strings default to empty, and the network goes through AdNetwork.fromString even
        // when its string is empty.
        return CrashData(
            AdId(obj.getString("id").orEmpty()),
            obj.getString("type").orEmpty(),
            obj.getString("creative_id").orEmpty(),
            obj.getString("ad_source").orEmpty(),
            AdNetwork.fromString(obj.getString("network").orEmpty()),
            obj.getString("placement").orEmpty()
        )
    }

    override fun serialize(
        src: SafetyInfo?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        if (src == null) return JsonNull.INSTANCE

        return JsonObject().apply {
            addProperty("id", src.id.id)
            addProperty("type", src.adType)
            addProperty("creative_id", src.creativeId)
            addProperty("ad_source", src.adSource)
            addProperty("network", src.adNetwork.networkName)
            addProperty("placement", src.networkPlacement)
        }
    }

    /**
     * Each count and its timestamp change only together, through the setters below; the timestamp
     * stays -1L until a setter runs.
     */
    var impressionsFromInitialPlacement = 0
        private set
    var adClickedTimestamp = -1L
        private set
    var cpImpressionsFromInitialPlacement = 0
        private set
    var cpAdClickedTimestamp = -1L
        private set

    fun setImpressionsFromInitialPlacement(impressionsFromInitialPlacement: Int, adClickedTimestamp: Long) {
        this.impressionsFromInitialPlacement = impressionsFromInitialPlacement
        this.adClickedTimestamp = adClickedTimestamp
    }

    /**
     * Updates the cp pair without touching the other pair.
     */
    fun setLanviTecImpressionsFromInitialPlacement(cpImpressionsFromInitialPlacement: Int, cpAdClickedTimestamp: Long) {
        this.cpImpressionsFromInitialPlacement = cpImpressionsFromInitialPlacement
        this.cpAdClickedTimestamp = cpAdClickedTimestamp
    }
}
