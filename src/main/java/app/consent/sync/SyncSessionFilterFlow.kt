/*
 * Filters session-state values so that only session starts reach the downstream collector, and
 * only while the manager's observeShouldSync flag is set; all other values are dropped. Collection
 * is delegated to the source flow, and the private collector checks each emitted value.
 */
package app.consent.sync

import app.session.SessionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SyncSessionFilterFlow(
    private val source: Flow<Int>,
    private val manager: SyncManager
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(SyncSessionFilterCollector(collector, manager))
    }

    private class SyncSessionFilterCollector(
        private val downstream: FlowCollector<Int>,
        private val manager: SyncManager
    ) : FlowCollector<Int> {

        override suspend fun emit(value: Int) {
            // passes only session state 101 while a sync is still required
            if ((value == SessionState.STARTED) && manager.settings.observeShouldSync.get()) {
                downstream.emit(value)
            }
        }

    }

}
