/*
 * Holding the monitor's state lock, posts the heartbeat to the timer handler and waits up to 500
 * ms on it. It then stops watching and calls killProcessIfStuck once the time since the last beat
 * reaches the configured timeout; otherwise it reposts itself.
 */
package anr

import java.util.logging.Level
import kotlin.concurrent.withLock
import kotlin.math.max
import adslog.AdsLog

class AnrCheckTask(val monitor: AnrKiller) : Runnable {
    override fun run() {
        monitor.stateLock.withLock {
            var elapsed = 0L
            synchronized(monitor.heartbeat) {
                monitor.timerHandler.post(monitor.heartbeat)
                val startTime = System.currentTimeMillis()
                (monitor.heartbeat as Object).wait(500)
                val endTime = System.currentTimeMillis()
                elapsed = endTime - startTime
            }

            if (monitor.elapsedSinceLastBeat() >= monitor.configProvider().anrBlockTimeoutMs) {
                // Main thread did not respond in time, handle ANR.
                monitor.stopWatching()
                killProcessIfStuck(monitor)
            } else {
                // Schedule the next check.
                val logger = AdsLog.logger
                if (logger.enabled) {
                    logger.delegate.log(Level.CONFIG, "[AnrKiller] Main thread response [${monitor.elapsedSinceLastBeat()}ms]")
                }
                // Aims at a 500 ms cycle: a 300 ms wait reposts after 200 ms, with 100 ms as the
                // floor.
                monitor.watchdogHandler.postDelayed(this, max(100L, 500L - elapsed))
            }
        }
    }
}
