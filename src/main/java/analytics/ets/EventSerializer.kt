package analytics.ets

import eventdb.Event

class EventSerializer {

    fun serializeEvent(event: Event): String {
        // The payload is inserted as-is, so it must already be valid JSON.
        val sb: StringBuilder = StringBuilder("{\"tname\":\"")
        return sb.append(event.tname)
            .append("\",\"ttime\":")
            .append(event.ttime)
            .append(",\"payload\":")
            .append(event.payload)
            .append("}")
            .toString()
    }
}
