/*
 * Flow wrapper that passes on only true values from the upstream Boolean flow, so collectors see
 * nothing for false.
 */
package ads.interstitial2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StartFilterFlow(private val flow: Flow<Boolean>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(StartFilterCollector(collector))
    }

    class StartFilterCollector(private val collector: FlowCollector<Boolean>) :
            FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            // For upstream false, true, false the collector receives a single true.
            if (value) collector.emit(value)
        }
    }
}
