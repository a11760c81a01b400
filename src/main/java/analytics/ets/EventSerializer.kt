/*
 * Builds one event's JSON object by string concatenation; only the name is quoted, so the time and
 * payload text go in exactly as written.
 */
package analytics.ets

import eventmodel.Event

class EventSerializer {

    fun serializeEvent(event: Event): String {
        val sb: StringBuilder = StringBuilder("{\"tname\":\"")
        return sb.append(event.name)
            .append("\",\"ttime\":")
            .append(event.time)
            .append(",\"payload\":")
            .append(event.payloadText)
            .append("}")
            .toString()
    }
}
