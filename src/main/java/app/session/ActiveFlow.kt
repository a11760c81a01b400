/*
 * Maps each session state from the source to whether it is anything other than STOPPED.
 */
package app.session

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActiveFlow(private val source: Flow<Int>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect {
            collector.emit(it != SessionState.STOPPED)
        }
    }
}
