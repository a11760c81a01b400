/*
 * Reads the prediction file back into a PredictedEvent. It parses a JSON object holding a name, a
 * timestamp and a data object, and the tracker's converter turns the data entries into Bundle
 * strings.
 */
package app.prediction

import com.google.gson.JsonParser
import java.io.BufferedReader
import java.io.FileReader

class LoadPredictedEvent(
    private val tracker: PredictedEventTracker
) {

    operator fun invoke(): PredictedEvent? {
        return try {
            BufferedReader(FileReader(tracker.file)).use { reader ->
                val json = JsonParser.parseString(reader.readText().trim()).asJsonObject
                val jData = json.getAsJsonObject("data")
                PredictedEvent(
                    json.get("name").asString,
                    json.get("timestamp").asLong,
                    with(tracker) { jData.toBundle() }
                )
            }
        } catch (e: Exception) {
            // Any failure gives null instead of an exception, such as a missing file, malformed
            // JSON, an absent field or a nested value.
            null
        }
    }
}
