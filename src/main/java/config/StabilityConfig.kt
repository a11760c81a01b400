/*
 * Groups the stability settings, including the nested ANR-killer config, built by
 * StabilityConfigMapper.
 */
package config

data class StabilityConfig(
    val anrStackTraceEnabled: Boolean,
    val trackAnrInBackground: Boolean,
    val anrKillerConfig: AnrKillerConfig,
    val mode: StabilityMode
)
