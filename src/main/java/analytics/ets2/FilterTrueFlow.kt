/*
 * A Boolean flow that collects its upstream through FilterTrueCollector, so every collection of it
 * sees only the upstream's true emissions.
 */
package analytics.ets2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilterTrueFlow(
    private val upstream: Flow<Boolean>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(FilterTrueCollector(collector))
    }

}
