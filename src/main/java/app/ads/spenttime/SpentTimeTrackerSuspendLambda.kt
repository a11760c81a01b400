/*
 * Reacts to changes in session activity. On activation it starts the 10-second timer at once if
 * the stored time is already on a 10-second mark, and otherwise schedules an aligning delay first.
 * On deactivation it cancels any pending delay and disposes the running timer.
 */
package app.ads.spenttime

import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import scopes.CoroutineScopes

class SpentTimeTrackerSuspendLambda(
    private val tracker: SpentTimeTracker
) : suspend (Boolean) -> Unit {
    /**
     * Aligning coroutine launched on activation. It is cancelled when replaced or when the session
     * stops, so a stale delay cannot start a timer afterwards.
     */
    private var pendingStart: Job? = null

    override suspend operator fun invoke(isActive: Boolean) {
        if (isActive) {
            val startTimer: TrackerTaskDispatcher = TrackerTaskDispatcher(tracker, 0)
            val time: Long = tracker.timeStorage.getSpentTimeSeconds()
            // Example: a stored 40 starts the timer immediately, while 43 first waits 7 seconds
            // and stores 50.
            if (time % 10 == 0L) {
                startTimer.invoke()
            }
            else {
                // Waits until the stored time reaches the next 10-second mark before starting the timer.
                pendingStart?.cancel()
                pendingStart = CoroutineScopes.defaultScope.launch(
                    block = MigrateIntervalSuspendLambda(time, tracker, startTimer)
                )
            }
        }
        else {
            // Both the pending alignment and the live interval must be stopped, because either one
            // could still be running when activity ends.
            pendingStart?.cancel()
            pendingStart = null
            val job: Disposable? = tracker.timerJob
            if (job != null) {
                job.dispose()
            }
            tracker.timerJob = null
        }
        return Unit
    }
}
