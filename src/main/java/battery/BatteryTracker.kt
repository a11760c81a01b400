package battery

import analytics.device.BatteryConsumptionTask
import android.os.Handler
import android.os.Looper
import app.config2.ConfigSource
import app.config2.ErrorHandler
import clock.Clock
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import scopes.ConfigScopes

/**
 * Holds the battery interval being tracked: it starts with a snapshot taken at construction and,
 * while the config enables it, again each time one ends. At the end of each config interval
 * (timed on the main looper) BatteryConsumptionTask ends it and sends the consumption through
 * [eventLogger].
 */
class BatteryTracker(
    private val errorHandler: ErrorHandler,
    private val config: ConfigSource,
    private val clock: Clock,
    val statusSource: BatteryLevelSource,
    val eventLogger: BatteryStatusSource,
) {
    /** A tracked interval: times in milliseconds, [charger] whether a charger was plugged at its start. */
    class Interval(val startSnapshot: BatterySnapshot?, val foregroundTime: Long, val totalTime: Long, val charger: Boolean)

    var interval: Interval? = startInterval()

    private val handler = Handler(Looper.getMainLooper())

    private var intervalMillis = 0L

    private val intervalEnd = object : Runnable {
        override fun run() {
            interval = interval?.let { Interval(it.startSnapshot, it.foregroundTime, clock.now() - it.foregroundTime, it.charger) }
            BatteryConsumptionTask(this@BatteryTracker, 2)()
            interval = startInterval()
            handler.postDelayed(this, intervalMillis)
        }
    }

    init {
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
        Interval(BatterySnapshot(status.level, status.health, status.temperature, now), now, 0L, status.charging)
    } catch (e: RuntimeException) {
        errorHandler.handle(e)
        null
    }
}
