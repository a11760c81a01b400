package battery

/**
 * One ended interval: [foregroundTime] its time in the foreground and [totalTime] its length, in
 * milliseconds; the battery at its start and end; [charger] whether a charger was plugged.
 */
class BatteryConsumption(
    val foregroundTime: Long,
    val totalTime: Long,
    val startSnapshot: BatterySnapshot,
    val endSnapshot: BatterySnapshot,
    val charger: Boolean,
)
