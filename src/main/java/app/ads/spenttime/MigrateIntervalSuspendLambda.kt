/*
 * Waits until the stored spent time reaches the next multiple of 10 seconds, writes that rounded
 * value back, and then starts the tracker's timer through the given dispatcher.
 */
package app.ads.spenttime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class MigrateIntervalSuspendLambda(
    private val startTime: Long,
    private val tracker: SpentTimeTracker,
    private val onComplete: TrackerTaskDispatcher
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val d: Long = 10
        // Example: startTime 23 gives timeLeft 7, a 7000 ms delay, and a stored value of 30.
        val timeLeft: Long = d - startTime % d
        delay(1000 * timeLeft)
        tracker.timeStorage.setSpentTimeSeconds(startTime + timeLeft)
        onComplete.invoke()
        return Unit
    }
}
