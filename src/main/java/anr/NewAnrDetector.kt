/*
 * Turns the main-thread ping delays measured by MainThreadMonitor into ANR reports. A delay of
 * 5000 ms or more builds an AnrReport with the main thread's stack and hands it to eventSink, once
 * per unanswered ping; shorter delays are only logged.
 */
package anr

import android.os.Looper
import android.os.SystemClock
import java.util.concurrent.atomic.AtomicLong
import java.util.logging.Level
import adslog.AdsLog
import config.StabilityMode

internal class NewAnrDetector(
    private val eventSink: (AnrReport) -> Any?,
) : MainThreadMonitor() {

    /** The stability mode it runs under; StabilityModeCollector restarts it when the mode changes. */
    var mode: StabilityMode = StabilityMode.NEW

    private val lastPingSent = AtomicLong(0L)

    override fun onPingMeasured(delay: Long) {
        if (delay >= 5000L) {
            // Check if this is a continuation (same ping)
            val lastSent = lastPingSent.get()

            // Equal timestamps mean this unanswered ping was already reported, so a main thread
            // blocked for 12 s yields one report, not one per loop.
            if (lastSent == pingTask.lastPingTime.get()) {
                return
            }

            // Send a new ANR event
            lastPingSent.set(pingTask.lastPingTime.get())

            val realDelay = SystemClock.uptimeMillis() - pingTask.lastPingTime.get()
            val thread = Looper.getMainLooper().thread
            val report = AnrReport(
                realDelay,
                thread.stackTrace
            )

            eventSink(report)

            val logger = AdsLog.logger
            if (logger.enabled) {
                logger.delegate.log(Level.WARNING, "[NewAnrDetector] ANR detected! Event sent. [${delay}ms]")
            }
        } else {
            val logger = AdsLog.logger
            if (logger.enabled) {
                logger.delegate.log(Level.CONFIG, "[NewAnrDetector] MainThread ping [${delay}ms]")
            }
        }
    }
}
