/*
 * Saves one analytics event as JSON in the tracker's file, in the shape LoadPredictedEvent reads
 * back: a name, a timestamp and a data object of string values. The value under the data key
 * "reason" is replaced by the name of SessionReason.CLOSE.
 */
package app.prediction

import analytics.session.SessionReason
import com.lorrafen.analytics.event.Event
import com.google.gson.JsonObject
import java.io.BufferedWriter
import java.io.FileWriter
import java.io.IOException

class SavePredictedEvent(
    private val event: Event,
    private val tracker: PredictedEventTracker
) {

    operator fun invoke() {
        val json = JsonObject().apply {
            addProperty("name", event.name)
            addProperty("timestamp", event.timestamp)

            val dataJson = JsonObject()
            event.data.keySet().forEach { key ->
                // The reason is always stored as CLOSE
                val value = if (key == "reason") {
                    SessionReason.CLOSE.name
                } else {
                    // Bundle.getString gives null for entries that are not strings. Those entries
                    // are written as JSON null and come back as null strings on load.
                    event.data.getString(key)
                }
                dataJson.addProperty(key, value)
            }
            add("data", dataJson)
        }
        // FileWriter truncates the file, so only the latest saved event remains. Write failures
        // are only printed, and the caller gets no signal.
        try {
            BufferedWriter(FileWriter(tracker.file)).use { writer ->
                writer.write(json.toString())
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
