package timer

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import core.Logger

/**
 * Runs [onFinish] on the main thread once the timer has run [durationMillis] in all; [stop] pauses
 * it and [start] runs it on for the time left.
 */
class SwapTimer(
    durationMillis: Long,
    val logger: Logger,
    private val onFinish: () -> Unit
) {
    private val handler = Handler(Looper.getMainLooper())
    private val finish = Runnable { onFinish() }
    private var remainingMillis = durationMillis
    private var startedAt = -1L

    fun start() {
        if (startedAt >= 0) return
        startedAt = SystemClock.elapsedRealtime()
        handler.postDelayed(finish, remainingMillis)
    }

    fun stop() {
        if (startedAt < 0) return
        handler.removeCallbacks(finish)
        remainingMillis = maxOf(0L, remainingMillis - (SystemClock.elapsedRealtime() - startedAt))
        startedAt = -1L
    }
}
