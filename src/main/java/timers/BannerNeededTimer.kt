/*
 * Runs a periodic callback on the main thread that can be paused and resumed without losing its
 * phase. start subscribes an Rx interval whose first delay is the time remaining until the next
 * tick. stop disposes it and recomputes that remaining time, so the next start resumes on
 * schedule. An atomic started flag makes a repeated start or stop a logged no-op.
 */
package timers

import android.os.SystemClock
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.SerialDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import timers.logging.TimerLog

class BannerNeededTimer(initialMillis: Long, internal val log: () -> Unit) {

    private var intervalMillis: Long = initialMillis
    /**
     * The value starts at 0, so the first start ticks immediately.
     */
    private var remainingMillis: Long = 0L
    private var startedAtMillis: Long = 0L
    private val started: AtomicBoolean = AtomicBoolean(false)
    private val subscriptions = SerialDisposable()

    fun start() {
        // Avoid double start.
        if (!started.compareAndSet(false, true)) {
            TimerLog.d { "[BannerNeeded] start skipped, already started" }
            return
        }

        startedAtMillis = SystemClock.elapsedRealtime()
        TimerLog.d { "[BannerNeeded] started, ${remainingMillis}ms left" }

        // The first tick comes after remainingMillis and each later one every intervalMillis, on
        // the computation scheduler, and is delivered on the main thread.
        Observable.interval(remainingMillis, intervalMillis, TimeUnit.MILLISECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                log()
            }.also {
                subscriptions.set(it)
            }
    }

    fun stop() {
        // Avoid double stop.
        if (!started.compareAndSet(true, false)) {
            TimerLog.d { "[BannerNeeded] stop skipped, already stopped" }
            return
        }

        // Setting null disposes the current interval subscription, so no ticks arrive while
        // stopped.
        subscriptions.set(null)

        val elapsedMillis = SystemClock.elapsedRealtime() - startedAtMillis

        // Remaining time until the next tick of the periodic timer.
        if (elapsedMillis >= remainingMillis) {
            // Example: interval 1000, remaining 300 and elapsed 2500 give (2500 - 300) % 1000 =
            // 200 into the current period, so 800 ms are left.
            remainingMillis = intervalMillis - (elapsedMillis - remainingMillis) % intervalMillis
        } else {
            // No tick has happened yet, so the first delay is shortened by the time already spent.
            remainingMillis -= elapsedMillis
        }

        TimerLog.d { "[BannerNeeded] stopped, ${elapsedMillis}ms elapsed, ${remainingMillis}ms left" }
    }
}
