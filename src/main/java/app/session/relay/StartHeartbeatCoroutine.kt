/*
 * Writes the current time to the heartbeat store in a loop until cancelled, waiting the tracker's
 * interval between writes.
 */
package app.session.relay

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class StartHeartbeatCoroutine(
    private val tracker: SessionRelayTrackerImpl
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            // update heartbeat value in preferences
            tracker.heartbeatStore.saveHeartbeatTime(System.currentTimeMillis())
            // The interval is reread on each pass, and cancellation ends the loop at this
            // suspension point.
            delay(tracker.heartbeatIntervalMs)
        }
    }
}
