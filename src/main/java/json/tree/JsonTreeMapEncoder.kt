/*
 * Encodes a map into a JsonObject by taking keys and values in turn through putElement, with
 * expectingKey tracking which comes next. A key must be a primitive, and its content becomes the
 * tag. An object or array key throws an invalid-key exception. The value that follows is stored
 * under that tag in the inherited map, which buildElement wraps.
 */
package json.tree

import jsoncore.ArrayKind
import jsoncore.JsonCodec
import jsoncore.ObjectKind
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

internal class JsonTreeMapEncoder(json: JsonCodec, nodeConsumer: (JsonElement) -> Unit) :
    AbstractJsonTreeWriter(json, nodeConsumer) {

    /**
     * Key of the entry whose value is written next.
     */
    private lateinit var tag: String
    private var expectingKey = true

    override fun buildElement(): JsonElement = JsonObject(map)

    override fun putElement(key: String, element: JsonElement) {
        if (expectingKey) {
            tag = when (element) {
                is JsonPrimitive -> element.content
                is JsonObject -> throw JsonExceptions.invalidKeyKind(ObjectKind.descriptor)
                is JsonArray -> throw JsonExceptions.invalidKeyKind(ArrayKind.descriptor)
            }
            expectingKey = false
        } else {
            map[tag] = element
            expectingKey = true
        }
    }
}
