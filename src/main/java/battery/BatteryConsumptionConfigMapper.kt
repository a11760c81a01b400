/*
 * Turns a possibly null ConfigModel into a BatteryConsumptionConfig. It fills a Builder from the
 * batteryConsumption section. Any missing level (config, section or field) leaves the Builder
 * default in place, so a null model yields a disabled config with a 5-minute interval.
 */
package battery

import app.config2.ResponseMapper
import configvalues.ConfigValueReader
import model.ConfigModel
import java.util.concurrent.TimeUnit

internal class BatteryConsumptionConfigMapper : ResponseMapper<BatteryConsumptionConfig> {

    /**
     * The current builder value is passed to readBoolean alongside the raw value.
     */
    private fun parseConfig(config: ConfigModel?): BatteryConsumptionConfigImpl =
        BatteryConsumptionConfigImpl.Builder().also { builder ->
            config?.configSection?.batteryConsumption?.let { values ->
                values.enabled?.let { enabledValue ->
                    builder.isEnabled = ConfigValueReader.readBoolean(builder.isEnabled, enabledValue)
                }
                // The config gives seconds, which are turned into millis. For example, 60 becomes
                // 60000. A value below 30 seconds, such as 10 (10000 ms), is replaced by build()
                // with 300000.
                values.trackingIntervalSeconds?.let { intervalValue ->
                    builder.trackingIntervalMillis = TimeUnit.SECONDS.toMillis(
                        intervalValue.toLong()
                    )
                }
            }
        }.build()

    override fun map(from: ConfigModel?): BatteryConsumptionConfig = parseConfig(from)
}
