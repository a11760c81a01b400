/*
 * Reacts to state values: 100 stops the tracker's ANR killer, 101 cancels any current killer job
 * and launches a fresh loop, and any other value is ignored.
 */
package app.analytics.stability

import anr.AnrKillerLoop
import coroutines.AppScope
import kotlinx.coroutines.launch

/**
 * Stops the ANR killer on state 100 and restarts it on state 101.
 */
internal class StabilityThresholdCollector(private val tracker: StabilityTracker) :
    suspend (Int) -> Unit {

    override suspend fun invoke(value: Int) {
        when (value) {
            100 -> {
                tracker.anrKiller.stop()
            }

            101 -> {
                val anrKiller = tracker.anrKiller
                anrKiller.job?.cancel()
                anrKiller.job = AppScope.scope.launch(block = AnrKillerLoop(anrKiller, null))
            }
        }
    }
}
