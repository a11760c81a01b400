package battery

import app.config2.ResponseMapper
import configdto.ConfigModel
import configutils.ConfigValueReader
import java.util.concurrent.TimeUnit

internal class BatteryConsumptionConfigMapper : ResponseMapper<ConfigModel, BatteryConsumptionConfig> {

    private fun parseConfig(config: ConfigModel?): BatteryConsumptionConfigImpl =
        BatteryConsumptionConfigImpl.Builder().also { builder ->
            config?.configSection?.batteryConsumption?.let { values ->
                values.enabled?.let { enabledValue ->
                    ConfigValueReader.toBooleanOrNull(enabledValue)?.let { builder.isEnabled = it }
                }
                values.trackingIntervalSeconds?.let { intervalValue ->
                    builder.trackingIntervalMillis = TimeUnit.SECONDS.toMillis(
                        intervalValue.toLong()
                    )
                }
            }
        }.build()

    override fun map(from: ConfigModel?): BatteryConsumptionConfig = parseConfig(from)
}
