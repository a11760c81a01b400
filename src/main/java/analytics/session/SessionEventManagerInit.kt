package analytics.session

import app.session.SessionInfo
import app.session.SessionTracker
import app.session.relay.ObservableSessionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Each emission is the current session with the state the heartbeat relay gives it, so a return
 * within the relay's timeout (MERGED) goes on with the session instead of starting a new one.
 */
class SessionEventManagerInit(
    val sessions: SessionTracker,
    val relay: ObservableSessionState
) {
    // Re-emits the session info on every relayed state change.
    fun flow(): Flow<SessionInfo> = relay.observeState().map { state ->
        object : SessionInfo by sessions.getSession() { override fun getState() = state }
    }
}
