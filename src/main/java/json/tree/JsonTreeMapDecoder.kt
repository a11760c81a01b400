/*
 * Decodes a JsonObject as a map by visiting each entry twice. decodeElementIndex moves a shared
 * index from 0 up to twice the key count minus one, and getKeyName maps a position to
 * keys[position / 2]. getValueForTag reads the same index to return either the key itself as a
 * string primitive or the value stored under it.
 */
package json.tree

import jsoncore.JsonCodec
import jsoncore.JsonPrimitives
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

internal class JsonTreeMapDecoder(json: JsonCodec, private val jsonObject: JsonObject) :
    JsonObjectTreeDecoder(json, jsonObject, null, null) {
    private val keys = jsonObject.keys.toList()
    /**
     * With three keys the positions run from 0 to 5, and position 3 is the value of the second
     * key.
     */
    private val entryCount = keys.size * 2
    private var index = -1

    override fun getValueForTag(tag: String): JsonElement {
        // even positions are keys, odd positions are their values
        return if (index % 2 == 0) JsonPrimitives.ofString(tag) else jsonObject.getValue(tag)
    }

    override fun getKeyName(desc: SerialDescriptor, i: Int): String {
        return keys[i / 2]
    }

    override fun getCurrentElement(): JsonElement {
        return jsonObject
    }

    override fun getJsonObject(): JsonObject {
        return jsonObject
    }

    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        // -1 means every key and value has been read
        return if (index < entryCount - 1) ++index else -1
    }

    override fun endStructure(descriptor: SerialDescriptor) {
        // no-op
    }
}
