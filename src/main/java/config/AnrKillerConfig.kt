/*
 * Holds the parsed ANR-killer settings built by AnrKillerConfigMapper.
 */
package config

import anr.DelayMode

data class AnrKillerConfig(
    val isEnabled: Boolean,
    val anrBlockTimeoutMs: Long,
    val forceKillLimit: Int,
    val appRestart: Boolean,
    val delayMode: DelayMode
)
