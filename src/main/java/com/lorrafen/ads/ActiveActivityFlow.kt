/*
 * Flow wrapper that forwards activities from a source flow only while they are not finishing. The
 * filtering is done by a private collector that wraps the downstream collector.
 */
package com.lorrafen.ads

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Passes on only activities that are not finishing. */
internal class ActiveActivityFlow(val source: Flow<Activity>) : Flow<Activity> {
    override suspend fun collect(collector: FlowCollector<Activity>) {
        source.collect(FilteredActivityCollector(collector))
    }
}

private class FilteredActivityCollector(
    private val collector: FlowCollector<Activity>
) : FlowCollector<Activity> {
    override suspend fun emit(value: Activity) {
        // isFinishing is checked at the moment of emission.
        if (!value.isFinishing) collector.emit(value)
    }
}
