/*
 * Narrows the session tracker's state flow to session-start values, so no other state change
 * triggers a config refresh.
 */
package analytics.eventinfo

import app.session.SessionState

internal class SessionStartFilter(
    private val upstream: kotlinx.coroutines.flow.Flow<Int>
) : kotlinx.coroutines.flow.Flow<Int> {
    override suspend fun collect(downstream: kotlinx.coroutines.flow.FlowCollector<Int>) {
        upstream.collect(SessionStartCollector(downstream))
    }

    private class SessionStartCollector(
        private val downstream: kotlinx.coroutines.flow.FlowCollector<Int>
    ) : kotlinx.coroutines.flow.FlowCollector<Int> {
        /**
         * Each start value is forwarded with no deduplication, so repeated starts each trigger
         * their own fetch downstream.
         */
        override suspend fun emit(value: Int) {
            // 101 is the session tracker's "session started" state
            if (value == SessionState.STARTED) {
                downstream.emit(value)
            }
        }
    }
}
