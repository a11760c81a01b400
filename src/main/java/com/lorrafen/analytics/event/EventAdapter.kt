/*
 * Maps events to and from Gson JSON shaped as a name plus an optional params object of string
 * values, written only when the event has data. Deserializing rebuilds the event through
 * Event.Builder, so the result is an EventImpl whose timestamp is the moment it was read back, not
 * the moment it was first created.
 */
package com.lorrafen.analytics.event

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class EventAdapter : JsonSerializer<Event>, JsonDeserializer<Event> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Event {
        val jsonObject = json.asJsonObject
        val name = jsonObject.get("name").asString
        val eventBuilder = Event.Builder(name = name)
        if (jsonObject.has("params")) {
            val paramsJson = jsonObject.getAsJsonObject("params")
            paramsJson.entrySet().forEach { json ->
                eventBuilder.putString(json.value.asString, json.key)
            }
        }
        return eventBuilder.build()
    }

    override fun serialize(src: Event, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val jsonObject = JsonObject()
        jsonObject.addProperty("name", src.name)
        if(src.hasData()) {
            val paramsJsonObject = JsonObject()
            src.data.keySet().forEach { key ->
                paramsJsonObject.addProperty(key, src.data.getString(key))
            }
            jsonObject.add("params", paramsJsonObject)
        }
        return jsonObject
    }
}
