/*
 * Turns the flow of integer session states into a flow of booleans. Each upstream value passes
 * through the nested collector, which emits true only for the STARTED or MERGED state.
 */
package app.ads.spenttime

import app.session.SessionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFlowMapper(private val upstream: Flow<Int>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BooleanFlowMapCollector(collector))
        return Unit
    }

    class BooleanFlowMapCollector<T>(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Session states 101 and 103 map to true, every other state to false.
            val state: Int = (value as Number).toInt()
            collector.emit(state == SessionState.STARTED || state == SessionState.MERGED)
            return Unit
        }
    }
}
