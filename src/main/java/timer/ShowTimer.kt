package timer

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * How often the show timer ticks while the banner shows.
 */
data class ShowTimerConfig(val intervalMillis: Long)

/**
 * Ticks every [ShowTimerConfig.intervalMillis] of shown time on the main thread, passing the
 * interval to [onTick]; [pause] keeps the time left, [resume] runs on from there.
 */
class ShowTimer(private val config: ShowTimerConfig, private val onTick: (Long) -> Unit) {

    private val handler = Handler(Looper.getMainLooper())
    private var remainingMillis = config.intervalMillis
    private var startedAt = -1L

    private val tick: Runnable = object : Runnable {
        override fun run() {
            startedAt = SystemClock.elapsedRealtime()
            remainingMillis = config.intervalMillis
            handler.postDelayed(this, remainingMillis)
            onTick(config.intervalMillis)
        }
    }

    fun resume() {
        if (startedAt >= 0) return
        startedAt = SystemClock.elapsedRealtime()
        handler.postDelayed(tick, remainingMillis)
    }

    fun pause() {
        if (startedAt < 0) return
        handler.removeCallbacks(tick)
        remainingMillis = maxOf(0L, remainingMillis - (SystemClock.elapsedRealtime() - startedAt))
        startedAt = -1L
    }
}
