/*
 * Converts load-state records to and from a JSON object keyed by type, impression_id, provider,
 * network and creative_id. Reading is lenient: null JSON gives null, missing strings become empty,
 * and unknown enum names fall back to defaults with a warning instead of throwing. Writing uses
 * the enums' api or network names.
 */
package com.lorrafen.ads.settings.adapters

import adslog.AdsLog
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import jsonutils.getString
import loadstate.LoadStateRecord
import loadstate.LoadStateRecordImpl
import java.lang.reflect.Type

class AdControllerLoadStateAdapter :
    JsonDeserializer<LoadStateRecord?>,
    JsonSerializer<LoadStateRecord> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): LoadStateRecord? {

        if (json == null || json is JsonNull) return null

        val obj = json.asJsonObject

        val adTypeStr = obj.getString("type") ?: ""
        // An unrecognised type string, including a missing key, yields BANNER and logs a warning
        // instead of failing.
        val type = AdType.values().find { adType -> adType.apiName == adTypeStr }
            ?: AdType.BANNER.also {
                AdsLog.warning { "Can't get AdType from string: $adTypeStr" }
            }

        val impressionId = obj.getString("impression_id").orEmpty()

        val providerStr = obj.getString("provider")
        // An absent or empty provider means no provider (null); a non-empty but unknown name maps
        // to MEDIATOR instead.
        val provider: AdProvider? = if (providerStr.isNullOrEmpty()) {
            null
        } else {
            AdProvider.values().find { it.apiName == providerStr }
                ?: AdProvider.MEDIATOR.also {
                    AdsLog.warning { "Can't get AdProvider from string: $providerStr" }
                }
        }

        val networkStr = obj.getString("network").orEmpty()
        // An empty network gives null; any other string is resolved only by AdNetwork.fromString,
        // with no fallback here.
        val network: AdNetwork? = if (networkStr.isEmpty()) {
            null
        } else {
            AdNetwork.fromString(networkStr)
        }

        val creativeId = obj.getString("creative_id").orEmpty()

        return LoadStateRecordImpl(type, impressionId, provider, network, creativeId)
    }

    override fun serialize(
        src: LoadStateRecord,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonObject().apply {
            addProperty("type", src.type.apiName)
            addProperty("impression_id", src.impressionId)
            // A null provider or network is stored as JsonNull in the tree rather than leaving the
            // key out.
            addProperty("provider", src.provider?.apiName)
            addProperty("network", src.network?.networkName)
            addProperty("creative_id", src.creativeId)
        }
    }


}
