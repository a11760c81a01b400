package battery

import analytics.device.BatteryConsumptionTask
import android.os.Handler
import android.os.Looper
import app.config2.ConfigSource
import app.config2.ErrorHandler
import clock.Clock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import scopes.ConfigScopes

/**
 * Holds the battery interval being tracked: it starts with a snapshot taken at construction and,
 * while the config enables it, again each time one ends. At the end of each config interval
 * (timed on the main looper) BatteryConsumptionTask ends it and sends the consumption through
 * [eventLogger]. [foreground] gives the app's foreground state (101 foreground, 100 background),
 * whose time in the foreground is counted for each interval.
 */
class BatteryTracker(
    private val errorHandler: ErrorHandler,
    private val config: ConfigSource,
    private val clock: Clock,
    val statusSource: BatteryLevelSource,
    val eventLogger: BatteryStatusSource,
    foreground: Flow<Int>,
) {
    /**
     * A tracked interval: [foregroundTime] its time in the foreground and [totalTime] its length, in
     * milliseconds (both 0 until it ends), [charger] whether a charger was plugged at its start.
     */
    class Interval(val startSnapshot: BatterySnapshot?, val foregroundTime: Long, val totalTime: Long, val charger: Boolean)

    /** The interval's foreground time before [foregroundSince], when the app came to the foreground (null in the background). */
    private var foregroundMillis = 0L
    private var foregroundSince: Long? = null

    var interval: Interval? = startInterval()

    private val handler = Handler(Looper.getMainLooper())

    private var intervalMillis = 0L

    private val intervalEnd = object : Runnable {
        override fun run() {
            val now = clock.now()
            val foregroundTime = foregroundMillis + (foregroundSince?.let { now - it } ?: 0L)
            interval = interval?.let { Interval(it.startSnapshot, foregroundTime, now - it.startSnapshot!!.timestamp, it.charger) }
            BatteryConsumptionTask(this@BatteryTracker, 2)()
            interval = startInterval()
            handler.postDelayed(this, intervalMillis)
        }
    }

    init {
        foreground.onEach {
            val now = clock.now()
            foregroundSince?.let { since -> foregroundMillis += now - since }
            foregroundSince = if (it == 101) now else null
        }.launchIn(ConfigScopes.mainScope)
        config.fetchConfig(BatteryConsumptionConfigMapper()).distinctUntilChanged().onEach {
            handler.removeCallbacks(intervalEnd)
            intervalMillis = it.trackingIntervalMillis
            if (it.isEnabled) {
                interval = startInterval()
                handler.postDelayed(intervalEnd, intervalMillis)
            }
        }.launchIn(ConfigScopes.mainScope)
    }

    private fun startInterval(): Interval? = try {
        val status = statusSource.currentStatus()
        val now = clock.now()
        foregroundMillis = 0L
        foregroundSince = foregroundSince?.let { now }
        Interval(BatterySnapshot(status.level, status.health, status.temperature, now), 0L, 0L, status.charging)
    } catch (e: RuntimeException) {
        errorHandler.handle(e)
        null
    }
}
