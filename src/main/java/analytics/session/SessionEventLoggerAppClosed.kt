/*
 * On session end, BLOCKED discards the tracker contents. BACKGROUND and CLOSE save the event so
 * that SessionEventLoggerCollector can load it later.
 */
package analytics.session

import app.prediction.SavePredictedEvent
import com.lorrafen.analytics.event.EventImpl

class SessionEventLoggerAppClosed(
    val reason: SessionReason,
    val logger: SessionEventLogger,
    val event: EventImpl,
) {

    suspend fun log() = logger.run {
        when (reason) {
            SessionReason.BLOCKED -> tracker.clear()
            SessionReason.BACKGROUND, SessionReason.CLOSE -> {
                SavePredictedEvent(event, tracker)()
            }
        }
    }
}
