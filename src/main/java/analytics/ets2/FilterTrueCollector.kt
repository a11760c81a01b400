/*
 * Wraps a Boolean collector and passes on only true values, so an emitted false, true, false
 * reaches the downstream as a single true.
 */
package analytics.ets2

import kotlinx.coroutines.flow.FlowCollector

internal class FilterTrueCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            collector.emit(value)
        }
    }
}
