/*
 * Flow wrapper that drops ad activities and finishing activities from a source flow and forwards
 * the rest. A private collector that wraps the downstream collector applies both checks.
 */
package com.lorrafen.ads

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Passes on only client activities that are not finishing. */
internal class ActiveClientActivityFlow(val source: Flow<Activity>) : Flow<Activity> {
    override suspend fun collect(collector: FlowCollector<Activity>) {
        source.collect(ActiveClientActivityCollector(collector))
    }
}

private class ActiveClientActivityCollector(
    private val collector: FlowCollector<Activity>
) : FlowCollector<Activity> {
    override suspend fun emit(value: Activity) {
        // An activity is passed on only if it fails the ad check and is not finishing.
        if (!AdActivities.isAdActivity(value) && !value.isFinishing) collector.emit(value)
    }
}
