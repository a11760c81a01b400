/*
 * Holds the battery consumption settings, built only through Builder. Builder starts from tracking
 * disabled and a 5-minute interval, and build() enforces a minimum interval.
 */
package battery

import java.util.concurrent.TimeUnit

internal data class BatteryConsumptionConfigImpl(
    override val isEnabled: Boolean,
    override val trackingIntervalMillis: Long
) : BatteryConsumptionConfig {

    class Builder {
        var isEnabled = false
        var trackingIntervalMillis = TimeUnit.MINUTES.toMillis(5)

        /**
         * Exactly 30000 ms is kept as is. 29999 ms becomes 300000 ms.
         */
        fun build(): BatteryConsumptionConfigImpl {
            return BatteryConsumptionConfigImpl(
                isEnabled = isEnabled,
                // Intervals below 30 seconds fall back to the default of 5 minutes
                trackingIntervalMillis = if (trackingIntervalMillis < 30000L) {
                    TimeUnit.MINUTES.toMillis(5)
                } else {
                    trackingIntervalMillis
                },
            )
        }
    }
}
