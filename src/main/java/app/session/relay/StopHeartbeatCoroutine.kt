/*
 * Waits for the configured timeout and then emits STOPPED to confirm the session is over.
 * Cancelling the job before then prevents the emission.
 */
package app.session.relay

import app.session.SessionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds
import logs.SessionLogs

internal class StopHeartbeatCoroutine(
    private val tracker: SessionRelayTrackerImpl
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        SessionLogs.sessionLogger.i { "[SessionRelay] schedule end of session in ${tracker.config.timeoutSec} seconds" }
        // The timeout is read when the job starts, so a later config change does not alter a wait
        // already running.
        delay(tracker.config.timeoutSec.seconds)
        tracker.stateFlow.tryEmit(SessionState.STOPPED)
    }
}
