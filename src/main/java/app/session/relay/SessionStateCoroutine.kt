/*
 * Turns raw session states into relay states and manages the two heartbeat jobs. While relaying is
 * enabled, a start or merge compares the seconds since the last saved heartbeat with the timeout,
 * emits STARTED or MERGED, and restarts the repeating heartbeat writer. MAY_STOP saves the stop
 * time, schedules STOPPED after the timeout and emits MAY_STOP. A raw STOPPED is ignored while
 * enabled. When relaying is disabled, each state passes through, and any unknown code becomes
 * MERGED.
 */
package app.session.relay

import app.session.SessionState
import kotlinx.coroutines.launch
import logs.SessionLogs
import scopes.CoroutineScopes

internal class SessionStateCoroutine(
    private val tracker: SessionRelayTrackerImpl
) : suspend (Int) -> Unit {

    // state codes as delivered by the session tracker
    override suspend fun invoke(state: Int) {
        if (tracker.enabled) {
            val heartbeatStore = tracker.heartbeatStore
            when (state) {
                SessionState.STARTED, SessionState.MERGED -> {
                    // Example: a heartbeat saved at 1,000,000 ms and a current time of 1,125,000
                    // ms give 125 s. If nothing was saved, the default 0 makes the gap equal to
                    // the current epoch seconds.
                    val timePassed =
                        (System.currentTimeMillis() - heartbeatStore.prefs.getLong(
                            HEARTBEAT_TIME,
                            0L
                        )) / 1000

                    // The test is strictly greater, so a gap exactly equal to the timeout still
                    // merges.
                    if (timePassed > tracker.config.timeoutSec) {
                        SessionLogs.sessionLogger.v {
                            "[SessionRelay] new session. $timePassed > ${tracker.config.timeoutSec}. Heartbeat: ${
                                heartbeatStore.prefs.getLong(
                                    HEARTBEAT_TIME,
                                    0L
                                )
                            }"
                        }
                        // tryEmit cannot fail here because the flow drops its oldest buffered
                        // value on overflow.
                        tracker.stateFlow.tryEmit(SessionState.STARTED)
                    } else {
                        tracker.stateFlow.tryEmit(SessionState.MERGED)
                    }

                    SessionLogs.sessionLogger.i { "[SessionRelay] start heartbeat (${tracker.heartbeatIntervalMs} ms)" }
                    // Cancels a pending end timer so an active session is not later reported as
                    // STOPPED.
                    tracker.endJob.getAndSet(null)?.cancel()
                    // A config update re-runs this branch: the new job replaces the running one.
                    val job = CoroutineScopes.jobScope.launch(block = StartHeartbeatCoroutine(tracker))
                    tracker.startJob.getAndSet(job)?.cancel()
                }

                SessionState.MAY_STOP -> {
                    SessionLogs.sessionLogger.i { "[SessionRelay] stop heartbeat" }
                    // Taking the start job out first lets the next check tell a repeated MAY_STOP
                    // from the first one.
                    val running = tracker.startJob.getAndSet(null)
                    // Already stopped: keep the saved stop time and the pending end timer.
                    if (running == null && tracker.endJob.get() != null) return
                    running?.cancel()
                    // This time marks the start of the inactivity gap that the next start or merge
                    // measures.
                    heartbeatStore.saveHeartbeatTime(System.currentTimeMillis())

                    // The job emits STOPPED after the timeout unless a later start or merge
                    // cancels it first.
                    val job = CoroutineScopes.jobScope.launch(
                        block = StopHeartbeatCoroutine(tracker)
                    )
                    tracker.endJob.getAndSet(job)?.cancel()
                    tracker.stateFlow.tryEmit(SessionState.MAY_STOP)
                }
            }
        } else {
            // The raw state is re-emitted; observeState's distinctUntilChanged drops consecutive
            // repeats.
            tracker.stateFlow.tryEmit(
                when (state) {
                    SessionState.STARTED -> SessionState.STARTED
                    SessionState.MAY_STOP -> SessionState.MAY_STOP
                    SessionState.MERGED -> SessionState.MERGED
                    SessionState.STOPPED -> SessionState.STOPPED
                    else -> SessionState.MERGED
                }
            )
        }
    }
}
