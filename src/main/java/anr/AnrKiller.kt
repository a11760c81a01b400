package anr

import android.os.Looper
import android.os.Process
import android.os.SystemClock
import config.AnrKillerConfig
import java.util.logging.Level
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import stability.StabilityLog

/**
 * Watches the main thread with the watchdog loop of [MainThreadMonitor]; when it has not answered
 * for the configured anrBlockTimeoutMs, the killer stops watching, hands [options] an [AnrReport]
 * and kills the process.
 */
class AnrKiller(
    val configProvider: () -> AnrKillerConfig,
    val options: (AnrReport) -> Unit,
) : MainThreadMonitor() {

    /** The loop launched by the stability tracker (AnrKillerLoop). */
    var job: Job? = null

    /** The trigger AdsManager hands over; AnrKillerLoop waits for it in DelayMode.AFTER_TRIGGER. */
    val trigger = CompletableDeferred<Job>()

    fun setTrigger(trigger: Job) {
        this.trigger.complete(trigger)
    }

    /** Time since the main thread last answered a ping. */
    fun elapsedSinceLastBeat(): Long = SystemClock.uptimeMillis() - pingTask.lastPingTime.get()

    fun stopWatching() {
        super.stop()
    }

    override fun stop() {
        job?.cancel()
        job = null
        stopWatching()
    }

    override fun onPingMeasured(delay: Long) {
        if (delay >= configProvider().anrBlockTimeoutMs) {
            // Main thread did not respond in time, handle ANR.
            stopWatching()
            killProcessIfStuck(this)
        } else {
            val log = StabilityLog.log
            if (log.enabled) {
                log.delegate.log(Level.CONFIG, "[AnrKiller] Main thread response [${delay}ms]")
            }
        }
    }
}

/**
 * Saves the ANR event through the killer's [AnrKiller.options] and kills the process.
 */
internal fun killProcessIfStuck(killer: AnrKiller) {
    val log = StabilityLog.log
    if (log.enabled) {
        log.delegate.log(Level.INFO, "[AnrKiller] prepare event [${killer.elapsedSinceLastBeat()}ms]")
    }
    killer.options(AnrReport(killer.elapsedSinceLastBeat(), Looper.getMainLooper().thread.stackTrace))
    if (log.enabled) {
        log.delegate.log(Level.INFO, "[AnrKiller] event saved [${killer.elapsedSinceLastBeat()}ms]")
    }
    Process.killProcess(Process.myPid())
}
