/*
 * Encodes a serialized list into a JsonArray tree. elementName turns each element index into a
 * string key, and putElement parses that key back and inserts the element at that index.
 * buildElement then wraps the collected list.
 */
package json.tree

import jsoncore.JsonCodec
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement

internal class JsonTreeArrayEncoder(
    json: JsonCodec,
    nodeConsumer: (JsonElement) -> Unit,
) : AbstractJsonTreeEncoder(json, nodeConsumer) {

    private val elements = ArrayList<JsonElement>()

    override fun buildElement(): JsonElement = JsonArray(elements)

    override fun putElement(key: String, element: JsonElement) {
        val index = key.toInt()
        elements.add(index, element)
    }

    override fun elementName(descriptor: SerialDescriptor, index: Int): String = index.toString()
}
