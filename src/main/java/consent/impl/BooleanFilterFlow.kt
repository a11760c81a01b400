/*
 * Passes on only the true values of an upstream Boolean flow: collect wraps the downstream
 * collector in a private collector that drops each false value, so an all-false upstream emits
 * nothing.
 */
package consent.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BooleanFilterFlow(
    private val upstream: Flow<Boolean>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BooleanFilterCollector(collector))
    }

    private class BooleanFilterCollector(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            if (value) {
                collector.emit(value)
            }
        }

    }

}
