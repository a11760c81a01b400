/*
 * Gson adapter that writes a PurchaseInfo as a JSON object with three short fixed keys and reads
 * it back from those same keys. A missing key gives a null element, so asString or asBoolean
 * throws; that error and any wrong-type error come back as a JsonParseException carrying the
 * original message.
 */
package com.lorrafen.billing.entity

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import he.PurchaseInfo
import java.lang.reflect.Type

internal class PurchaseInfoSerializer : JsonSerializer<PurchaseInfo>, JsonDeserializer<PurchaseInfo> {

    override fun serialize(
        purchase: PurchaseInfo,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonObject().apply {
            addProperty("UfH9AZ", purchase.token)
            addProperty("3f9B22", purchase.productId)
            // autoRenewing is written as a boolean primitive so that deserialize can read it back
            // with asBoolean.
            add("3f5B22", JsonPrimitive(purchase.autoRenewing))
        }
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PurchaseInfo = try {
        json.asJsonObject.let {
            PurchaseInfo(
                token = it["UfH9AZ"].asString,
                productId = it["3f9B22"].asString,
                autoRenewing = it["3f5B22"].asBoolean
            )
        }
    } catch (e: Exception) {
        throw JsonParseException(e.message)
    }
}
