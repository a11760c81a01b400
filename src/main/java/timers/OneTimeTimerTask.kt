/*
 * Runs when a OneTimeTimer expires, marking it stopped and completed before invoking its callback.
 */
package timers

import io.reactivex.functions.Action

internal class OneTimeTimerTask(
    private val timer: OneTimeTimer
) : Action {

    override fun run() {
        timer.log.d { "[OneTimeTimer] completed" }

        timer.started.set(false)
        timer.completed.set(true)
        timer.callback.invoke()
    }
}
