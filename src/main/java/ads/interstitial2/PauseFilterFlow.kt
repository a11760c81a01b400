/*
 * Flow wrapper that passes on only upstream values equal to 100 and drops the rest.
 */
package ads.interstitial2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PauseFilterFlow(private val flow: Flow<Int>) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(PauseFilterCollector(collector))
    }

    class PauseFilterCollector(private val collector: FlowCollector<Int>) :
            FlowCollector<Int> {

        override suspend fun emit(value: Int) {
            // For upstream 40, 100, 100 the collector receives 100 twice.
            if (value == 100) collector.emit(value)
        }
    }
}
