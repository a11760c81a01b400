/*
 * Flow wrapper that turns a flow of pairs into a flow of activities by forwarding the second value
 * of each pair. The first value can be of any type and is ignored.
 */
package com.lorrafen.ads

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits the activity held as the second value of each pair. */
internal class MappedActivityFlow(val source: Flow<Pair<*, Activity>>) : Flow<Activity> {
    override suspend fun collect(collector: FlowCollector<Activity>) {
        source.collect(MappedActivityCollector(collector))
    }
}

private class MappedActivityCollector(
    private val collector: FlowCollector<Activity>
) : FlowCollector<Pair<*, Activity>> {
    override suspend fun emit(value: Pair<*, Activity>) {
        // Each pair produces exactly one emission, with no filtering.
        collector.emit(value.second)
    }
}
