package anr

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import java.io.Closeable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level
import kotlin.concurrent.withLock
import kotlin.math.max
import adslog.AdsLog

abstract class MainThreadMonitor : AnrMonitor, Closeable {
    private val handlerThread: HandlerThread by lazy {
        HandlerThread("AnrKiller-Watchdog-Thread").apply { start() }
    }
    private val workerHandler by lazy { Handler(handlerThread.looper) }
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    val pingTask = PingTask()
    private val lock = ReentrantLock()
    val running = AtomicBoolean(false)

    val watchdogTask: Runnable by lazy {
        WatchdogLoop(this)
    }

    override fun close() {
        handlerThread.quitSafely()
    }

    override fun start() {
        // compareAndSet lets only the first start post the loop, so repeated starts never run two
        // loops.
        if (running.compareAndSet(false, true)) {
            val logger = AdsLog.logger
            if (logger.enabled) {
                logger.delegate.log(Level.INFO, "[MainThreadMonitor] Start watching")
            }
            // Resets the ping time so the first delay does not count the time before start.
            pingTask.lastPingTime.set(SystemClock.uptimeMillis())
            workerHandler.post(watchdogTask)
        } else {
            val logger = AdsLog.logger
            if (logger.enabled) {
                logger.delegate.log(Level.FINE, "[MainThreadMonitor] Already running")
            }
        }
    }

    override fun stop() {
        // Takes the loop's lock, so a running loop finishes and reposts itself first; the
        // callbacks are then removed, repost included.
        lock.withLock {
            workerHandler.removeCallbacksAndMessages(null)
            running.set(false)
            mainHandler.removeCallbacks(pingTask)
        }

        val logger = AdsLog.logger
        if (logger.enabled) {
            logger.delegate.log(Level.INFO, "[MainThreadMonitor] Stop watching")
        }
    }

    protected abstract fun onPingMeasured(delay: Long)

    inner class PingTask : Runnable {

        val lastPingTime = AtomicLong(SystemClock.uptimeMillis())

        //@Synchronized fun is same as synchronized(this){ fun }
        @Synchronized
        override fun run() {
            lastPingTime.set(SystemClock.uptimeMillis())
            (this@PingTask as Object).notifyAll()
        }
    }

    /**
     * A runnable that runs on the worker handler thread. It posts a ping to the main thread, waits up to
     * 500 ms for it, passes the time since the last answered ping to [onPingMeasured] and reschedules itself.
     * @see NewAnrDetector.onPingMeasured
     */
    private class WatchdogLoop(val monitor: MainThreadMonitor) : Runnable {
        override fun run() {
            monitor.lock.withLock {
                var elapsed = 0L
                synchronized(monitor.pingTask) {
                    // Posted while holding the pingTask monitor, and PingTask.run synchronizes on
                    // it too, so the reply cannot notify before wait releases the lock.
                    monitor.mainHandler.post(monitor.pingTask)
                    val startTime = System.currentTimeMillis()
                    (monitor.pingTask as Object).wait(500)
                    val endTime = System.currentTimeMillis()

                    elapsed = endTime - startTime
                }

                // Measured from the last answered ping, so the delay keeps growing across loops
                // while the main thread stays blocked.
                val delay = SystemClock.uptimeMillis() - monitor.pingTask.lastPingTime.get()

                monitor.onPingMeasured(delay)

                // A 120 ms wait schedules the next loop 380 ms later; a full 500 ms wait still
                // leaves 100 ms. A monitor stopped by onPingMeasured schedules none.
                if (monitor.running.get()) {
                    monitor.workerHandler.postDelayed(this, max(100L, 500L - elapsed))
                }
            }
        }
    }
}
