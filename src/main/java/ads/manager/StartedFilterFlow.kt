/*
 * Wraps an upstream session-state flow and forwards only STARTED values. The flow stays cold, so
 * each collect starts a new upstream collection through a fresh filtering collector.
 */
package ads.manager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.session.SessionState

/**
 * Extract all [SessionState.STARTED] events from input flow.
 */
class StartedFilterFlow(private val upstream: Flow<@SessionState Int>) : Flow<@SessionState Int> {

    override suspend fun collect(collector: FlowCollector<@SessionState Int>) {
        upstream.collect(StartedFilterCollector(collector))
    }

    private class StartedFilterCollector(private val downstream: FlowCollector<@SessionState Int>) : FlowCollector<@SessionState Int> {

        /**
         * Any non-STARTED value is dropped silently, while repeated STARTED values are each
         * forwarded.
         */
        override suspend fun emit(@SessionState value: Int) {
            if (value == SessionState.STARTED) {
                downstream.emit(value)
            }
        }
    }
}
