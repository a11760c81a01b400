/*
 * Gson serializer that writes a PurchaseInfo as a JSON object with its json, signature and type
 * fields.
 */
package com.lorrafen.billing.web

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import purchases.PurchaseInfo
import java.lang.reflect.Type

class PurchaseInfoSerializer : JsonSerializer<PurchaseInfo> {

    override fun serialize(purchase: PurchaseInfo, typeOfSrc: Type, context: JsonSerializationContext): JsonElement = JsonObject().apply {
        // The json string is parsed and nested as an object, so malformed text or a non-object
        // value makes serialization throw.
        add("json", JsonParser.parseString(purchase.json).asJsonObject)
        addProperty("signature", purchase.signature)
        addProperty("type", purchase.type)
    }
}
