package payload

import org.json.JSONObject

/**
 * Turns a tracking record into the payload text sent with an event.
 */
object PayloadMapper {
    fun map(record: JSONObject): String = record.toString()
}
