/*
 * Exposes whether battery consumption tracking is on and how often it runs.
 */
package battery

interface BatteryConsumptionConfig {
    val isEnabled: Boolean
    val trackingIntervalMillis: Long
}
