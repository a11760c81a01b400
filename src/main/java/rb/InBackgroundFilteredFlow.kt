/*
 * Forwards only MAY_STOP values from a session-state flow and drops every other state. Collecting
 * it collects the source through a filtering collector, so completion and errors come from the
 * source.
 */
package rb

import app.session.SessionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class InBackgroundFilteredFlow(
    private val source: Flow<Int>,
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(BackgroundFilterCollector(collector))
    }

    private class BackgroundFilterCollector(
        private val downstream: FlowCollector<Int>,
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // 102 marks the app being in background
            if (value == SessionState.MAY_STOP) {
                downstream.emit(value)
            }
        }
    }
}
