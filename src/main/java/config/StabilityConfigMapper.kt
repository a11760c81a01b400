/*
 * Builds a StabilityConfig from a ConfigModel. The ANR-killer part comes from
 * AnrKillerConfigMapper, and each of the two flags is true only when its value converts to 1. The
 * mode is read within 0 to 1 and defaults to StabilityDefaults.defaultMode.
 */
package config

import app.config2.ResponseMapper
import configvalues.ConfigValueReader
import model.ConfigModel

class StabilityConfigMapper : ResponseMapper<StabilityConfig> {
    override fun map(m: ConfigModel?): StabilityConfig {
        val anrKillerConfig = AnrKillerConfigMapper.parseAnrKillerConfig(m)

        val values = m?.group?.values
        // A null value, or a number such as 0 or 2, gives false.
        val anrStackTraceEnabled = values?.anrStackTraceEnabled?.toInt() == 1
        val trackAnrInBackground = values?.trackAnrInBackground?.toInt() == 1
        val stabilityMode = values?.stabilityMode.let {
            ConfigValueReader.readNumber(
                defaultValue = StabilityDefaults.defaultMode.value,
                minValue = 0,
                maxValue = 1,
                value = it
            ).toInt()
        }.let {
            StabilityMode.fromValue(it)
        }
        return StabilityConfig(
            anrStackTraceEnabled,
            trackAnrInBackground,
            anrKillerConfig,
            stabilityMode
        )
    }
}
