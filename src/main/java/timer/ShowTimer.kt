package timer

import logging.BannerLog

/**
 * How often the show timer ticks while the banner shows.
 */
data class ShowTimerConfig(val intervalMillis: Long)

/**
 * Ticks every [ShowTimerConfig.intervalMillis] of shown time on the main thread, passing the
 * interval to [onTick]; [pause] keeps the time left, [resume] runs on from there.
 */
class ShowTimer(private val config: ShowTimerConfig, private val onTick: (Long) -> Unit) {

    /** The interval running now: a pausable countdown, followed by the next one when it ends. */
    private var interval = nextInterval()

    private fun nextInterval(): SwapTimer = SwapTimer(config.intervalMillis, BannerLog) {
        interval = nextInterval()
        interval.start()
        onTick(config.intervalMillis)
    }

    fun resume() = interval.start()

    fun pause() = interval.stop()
}
