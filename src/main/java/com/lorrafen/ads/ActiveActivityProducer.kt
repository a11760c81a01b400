/*
 * Emits the tracker's current activity once into the given collector, or emits nothing when the
 * tracker finds none.
 */
package com.lorrafen.ads

import android.app.Activity
import kotlinx.coroutines.flow.FlowCollector
import lifecycle.activity.ActivityTracker

internal class ActiveActivityProducer(private val activityTracker: ActivityTracker) {
    suspend operator fun invoke(collector: FlowCollector<Activity>) {
        activityTracker.findActivity()?.let { collector.emit(it) }
    }
}
