/*
 * Filters a shared flow of (state code, activity) pairs, re-emitting only pairs whose code is in
 * the given states array; an empty array lets nothing through.
 */
package lifecycle.activity

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

internal class ActivityStateFlow(
    private val source: SharedFlow<Pair<Int, Activity>>,
    private val states: IntArray,
) : Flow<Pair<Int, Activity>> {

    override suspend fun collect(collector: FlowCollector<Pair<Int, Activity>>) {
        source.collect {
            if (states.contains(it.first)) {
                collector.emit(it)
            }
        }
    }
}
