/*
 * Turns an ActivityStateFlow into a flow of bare activities by dropping the state code from each
 * pair it collects.
 */
package lifecycle.activity

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ActivityFlow(private val filtered: ActivityStateFlow) : Flow<Activity> {

    override suspend fun collect(collector: FlowCollector<Activity>) {
        filtered.collect {
            collector.emit(it.second)
        }
    }
}
