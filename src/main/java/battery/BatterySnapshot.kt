package battery

/** The battery's state at [timestamp]: level in percent, health code, temperature in °C. */
data class BatterySnapshot(val level: Int, val health: Int, val temperature: Float, val timestamp: Long)
