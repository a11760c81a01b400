package ads.banner2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the true values of the upstream flow.
internal class VisibilityFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {
    /**
     * Each collection wraps its own collector, so false values never reach this collection's
     * downstream.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val visibilityCollector = VisibilityCollector(
            downstream = collector
        )
        upstream.collect(visibilityCollector)
    }
}
