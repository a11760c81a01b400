package battery

import app.config2.ConfigSource
import app.config2.ErrorHandler
import clock.Clock

/**
 * Holds the battery interval being tracked: it starts with a snapshot taken at construction;
 * BatteryConsumptionTask ends it and sends the consumption through [eventLogger].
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

    var interval: Interval? = try {
        val status = statusSource.currentStatus()
        val now = clock.now()
        Interval(BatterySnapshot(status.level, status.health, status.temperature, now), now, 0L, status.charging)
    } catch (e: RuntimeException) {
        errorHandler.handle(e)
        null
    }
}
