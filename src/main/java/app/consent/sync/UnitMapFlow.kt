/*
 * Maps every Int from the source flow to Unit, keeping the count and order of emissions, so
 * session-start events can merge with the other Unit triggers.
 */
package app.consent.sync

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UnitMapFlow(
    private val source: Flow<Int>
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(UnitMapCollector(collector))
    }

    private class UnitMapCollector(
        private val downstream: FlowCollector<Unit>
    ) : FlowCollector<Int> {

        override suspend fun emit(value: Int) {
            downstream.emit(Unit)
        }

    }

}
