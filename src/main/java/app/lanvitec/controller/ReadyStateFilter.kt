/*
 * Forwards session updates downstream only when their state is STARTED, so readiness is re-checked
 * on session start and every other state is dropped.
 */
package app.lanvitec.controller

import app.session.SessionInfo
import app.session.SessionState
import kotlinx.coroutines.flow.FlowCollector

internal class ReadyStateFilter(private val delegate: FlowCollector<SessionInfo>) : FlowCollector<SessionInfo> {
    override suspend fun emit(value: SessionInfo) {
        if (value.getState() == SessionState.STARTED) {
            delegate.emit(value)
        }
    }
}
