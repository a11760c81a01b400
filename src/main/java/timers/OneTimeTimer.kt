/*
 * Fires a callback once on the main thread after a delay, and supports pause and resume. stop
 * subtracts the elapsed time from the delay, so the next start schedules only what is left. When
 * the timer expires, OneTimeTimerTask clears started and sets completed, and after that start and
 * stop do nothing. The started and completed flags are public so that the task can update them.
 */
package timers

import android.os.SystemClock
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.SerialDisposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import timers.logging.TimerLog

/**
 * Simple timer that executes action once.
 */
class OneTimeTimer(
    initialDelayMillis: Long,
    val log: TimerLog,
    val callback: () -> Unit,
) {
    private var delayMillis: Long = initialDelayMillis
    private var startedAtMillis: Long = 0L
    val started: AtomicBoolean = AtomicBoolean(false)
    val completed: AtomicBoolean = AtomicBoolean(false)
    private val subscriptions = SerialDisposable()

    fun start() {
        // Skip if the timer has already completed.
        if (completed.get()) {
            log.d { "[OneTimeTimer] start skipped, already completed" }
            return
        }

        // Avoid double start.
        if (!started.compareAndSet(false, true)) {
            log.d { "[OneTimeTimer] start skipped, already started" }
            return
        }

        startedAtMillis = SystemClock.elapsedRealtime()
        log.d { "[OneTimeTimer] started, ${delayMillis}ms left" }

        // Completable.timer waits on Rx's computation scheduler, and observeOn moves the
        // completion task onto the main thread.
        Completable.timer(delayMillis, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(OneTimeTimerTask(this))
            .also { subscriptions.set(it) }
    }

    fun stop() {
        // Skip if the timer has already completed.
        if (completed.get()) {
            log.d { "[OneTimeTimer] stop skipped, already completed" }
            return
        }

        // Avoid double stop.
        if (!started.compareAndSet(true, false)) {
            log.d { "[OneTimeTimer] stop skipped, already stopped" }
            return
        }

        // Disposing the pending timer keeps the task from running.
        subscriptions.set(null)

        val elapsedMillis = SystemClock.elapsedRealtime() - startedAtMillis
        // Example: with a delay of 5000, stopping after 1200 leaves 3800 for the next start.
        delayMillis -= elapsedMillis

        log.d { "[OneTimeTimer] stopped, ${elapsedMillis}ms elapsed, ${delayMillis}ms left" }
    }
}
