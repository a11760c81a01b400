/*
 * Maps crash-time memory snapshots to a flat JSON object with ram_ and disk_ prefixed keys, and
 * back. Both methods must stay in step: deserialize reads exactly the six keys that serialize
 * writes.
 */
package com.lorrafen.ads.settings.adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import crash.CrashMemoryData
import memory.DiskInfo
import memory.MemoryInfoProvider.MemoryInfo as RamInfo
import java.lang.reflect.Type

internal class CrashMemoryDataAdapter : JsonDeserializer<CrashMemoryData>,
    JsonSerializer<CrashMemoryData> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CrashMemoryData {
        val obj = json.asJsonObject

        // Every key is required: a missing key makes obj[...] null and the accessor throws, so any
        // record lacking one of the six fields cannot be read.
        return CrashMemoryData(
            RamInfo(
                obj["ram_available"].asLong,
                obj["ram_total"].asLong,
                obj["ram_threshold"].asLong,
                obj["ram_is_low"].asBoolean
            ),
            DiskInfo(
                obj["disk_available"].asLong,
                obj["disk_total"].asLong
            )
        )
    }

    override fun serialize(
        src: CrashMemoryData,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonObject().apply {
            val ramInfo = src.ramInfo
            addProperty("ram_available", ramInfo.available)
            addProperty("ram_total", ramInfo.total)
            addProperty("ram_threshold", ramInfo.threshold)
            // Stored as a JSON boolean, which the deserializer reads back with asBoolean.
            add("ram_is_low", JsonPrimitive(ramInfo.isLow))

            val diskInfo = src.diskInfo
            addProperty("disk_available", diskInfo.available)
            addProperty("disk_total", diskInfo.total)
        }
    }

}
