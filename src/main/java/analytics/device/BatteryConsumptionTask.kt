/*
 * Runs one of three deferred jobs, chosen by an integer kind, and casts the target to whatever
 * type that job needs. A target of the wrong type throws ClassCastException. Kinds 0 and 1 only
 * produce values. Any other kind closes a battery tracker's current interval. It pairs the
 * interval's start snapshot with a fresh end snapshot, turns them into a consumption record and
 * sends that record as one analytics event. The interval is cleared before its data is read, so a
 * repeated call finds nothing to close and sends nothing.
 */
package analytics.device

import analytics2.Analytics
import androidx.lifecycle.ViewModelProvider
import battery.BatteryConsumption
import battery.BatterySnapshot
import battery.BatteryTracker
import com.lorrafen.analytics.event.Event
import consumption.ConsumptionLog
import timing.TimeIntervals
import timing.TimeStep
import app.environment.DeviceInfo
import viewmodel.ViewModelFactoryHolder
import java.util.logging.Level

/**
 * Deferred task whose work is selected by [kind]; [target] is the object the task works on.
 */
class BatteryConsumptionTask(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : () -> Any {

    /**
     * Kind 0 returns the installing store's package, kind 1 a view-model factory, and any other
     * kind ends the battery interval and returns Unit.
     */
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val installer = DeviceInfo.get((target as DeviceInfoCollector).context).store
                // An app not installed from a store has no installer and gets "unknown", so this
                // branch never returns null.
                return installer ?: "unknown"
            }
            1 -> {
                // The holder passes itself to its own factoryProducer, and the result is cast to
                // ViewModelProvider.Factory, so a producer that returns any other type throws
                // here.
                val holder = target as ViewModelFactoryHolder
                return holder.factoryProducer.invoke(holder) as ViewModelProvider.Factory
            }
            else -> {
                val log = ConsumptionLog.log
                val logger = log.logger
                if (log.isEnabled) {
                    logger.log(Level.INFO, "[Consumption] On interval end")
                }
                val tracker = target as BatteryTracker
                val interval = tracker.interval
                var consumption: BatteryConsumption? = null
                // The interval is cleared before the null check, so each interval can be ended at
                // most once. A second call sees null and reaches the "data is missing" branch.
                tracker.interval = null
                if (interval == null) {
                    if (log.isEnabled) {
                        logger.log(Level.WARNING, "[Consumption] onIntervalEnd, interval not started, force end")
                    }
                } else {
                    // The end snapshot reads level, health and temperature from the status source
                    // at the moment of the call, with wall-clock time in milliseconds.
                    val status = tracker.statusSource.currentStatus()
                    val endSnapshot = BatterySnapshot(
                        status.level,
                        status.health,
                        status.temperature,
                        System.currentTimeMillis(),
                    )
                    val startSnapshot = interval.startSnapshot
                    // An interval that has no start snapshot produces no consumption. It takes the
                    // same error path as a missing interval.
                    if (startSnapshot != null) {
                        consumption = BatteryConsumption(
                            interval.foregroundTime,
                            interval.totalTime,
                            startSnapshot,
                            endSnapshot,
                            interval.charger,
                        )
                    }
                }
                if (consumption != null) {
                    val eventLogger = tracker.eventLogger
                    val builder = Event.Builder("ad_battery_consumption")
                    // The decorator fills the shared event fields first. The battery fields are
                    // added on top of them.
                    eventLogger.eventDecorator.fill(builder)
                    val step = TimeStep.STEP_1S
                    // Both durations are turned into strings by TimeIntervals.between over the
                    // range from 0 to the duration at a one-second step, so the event carries
                    // these strings rather than raw milliseconds.
                    builder.putString(TimeIntervals.between(0L, consumption.totalTime, step), "time_1s")
                    val end = consumption.endSnapshot
                    builder.putString(
                        TimeIntervals.between(0L, consumption.foregroundTime, step),
                        "foreground_length_1s",
                    )
                    val start = consumption.startSnapshot
                    builder.putInt(start.level, "battery_level_start")
                    builder.putInt(end.level, "battery_level_end")
                    val bundle = builder.bundle
                    // Temperatures are written as floats directly onto the builder's bundle,
                    // because in this method the builder itself is used only for strings and ints.
                    bundle.putFloat("battery_temperature_start", start.temperature)
                    bundle.putFloat("battery_temperature_end", end.temperature)
                    // Only the end snapshot's health is reported. Codes 2, 3, 4, 5 and 7 map to
                    // names; any other code, such as 6, is sent as "unknown".
                    val health = when (end.health) {
                        2 -> "good"
                        3 -> "overheat"
                        4 -> "dead"
                        5 -> "over_voltage"
                        7 -> "cold"
                        else -> "unknown"
                    }
                    builder.putString(health, "battery_health")
                    builder.putInt(if (consumption.charger) 1 else 0, "charger")
                    val event = builder.build()
                    Analytics.send(event)
                } else {
                    if (log.isEnabled) {
                        logger.log(Level.SEVERE, "[Consumption] Can't send battery consumption, data is missing")
                    }
                }
                // Every non-value branch returns Unit, which satisfies the () -> Any return type.
                return Unit
            }
        }
    }
}
