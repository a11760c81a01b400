/*
 * Turns each session start into a single true signal, which is emitted only after the connection
 * flow yields true, and feeds it to ConfigTextFlow to trigger a config fetch.
 */
package analytics.eventinfo

import analytics3.AnalyticsModule
import connectivity.ConnectionManager
import kotlinx.coroutines.flow.first

internal class SessionConfigFlow(
    private val sessionStarts: SessionStartFilter,
    private val sessionConfig: ConnectionManager,
) : kotlinx.coroutines.flow.Flow<Boolean> {
    override suspend fun collect(downstream: kotlinx.coroutines.flow.FlowCollector<Boolean>) {
        sessionStarts.collect(SessionConfigCollector(downstream, sessionConfig))
    }

    class SessionConfigCollector(
        private val downstream: kotlinx.coroutines.flow.FlowCollector<Boolean>,
        private val connectionManager: ConnectionManager,
    ) : kotlinx.coroutines.flow.FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            AnalyticsModule.logD { "[EventInfoConfig] Session started" }
            // first() suspends this collector until a true value arrives, so the emitted value is
            // always true and a later session start waits behind it.
            downstream.emit(
                ConfigFlagFlow(connectionManager.connectionFlow()).first()
            )
        }
    }
}
