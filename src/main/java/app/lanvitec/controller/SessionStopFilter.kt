/*
 * Forwards session-state values to the stop collector only when they equal SessionState.STOPPED,
 * dropping every other value.
 */
package app.lanvitec.controller

import app.session.SessionState
import kotlinx.coroutines.flow.FlowCollector

internal class SessionStopFilter(private val delegate: FlowCollector<Int>) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // 104 is the session stop state
        if (value == SessionState.STOPPED) {
            delegate.emit(value)
        }
    }
}
