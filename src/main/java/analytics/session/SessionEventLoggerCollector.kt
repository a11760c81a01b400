/*
 * Sends a previously saved predicted event if one exists, then clears the tracker whether or not
 * one was found.
 */
package analytics.session

import app.prediction.LoadPredictedEvent
import com.lorrafen.analytics.event.Event

class SessionEventLoggerCollector(
    val logger: SessionEventLogger
) {
    suspend fun collect() = logger.run {
        val predictedEvent: Event? = LoadPredictedEvent(tracker)()
        if (predictedEvent != null) {
            predictedEvent.send()
        }
        tracker.clear()
    }
}
