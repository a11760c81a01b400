/*
 * Turns the anrKiller part of a ConfigModel into an AnrKillerConfig, reading each field through
 * ConfigValueReader with a default and, for numbers, a minimum and maximum. When the model, its
 * group, its values or the anrKiller part is null, a config made of the same defaults is returned
 * instead.
 */
package config

import anr.DelayMode
import app.config2.ResponseMapper
import configvalues.ConfigValueReader
import model.ConfigModel

object AnrKillerConfigMapper : ResponseMapper<AnrKillerConfig> {

    /**
     *val isEnabled: Boolean, default false
     *val anrBlockTimeoutMs: Long, default 4000
     *val forceKillLimit: Int, default 2
     *val appRestart: Boolean, default true
     *val delayMode: DelayMode, default 1
     */
    override fun map(m: ConfigModel?): AnrKillerConfig = parseAnrKillerConfig(m)

    /**
     * StabilityConfigMapper also calls this directly. The ranges are 3000 to 5000 ms for the block
     * timeout, 1 to 10 for the force-kill limit, and 0 to 1 for the delay mode. How a value
     * outside its range is handled is left to readNumber. The fallback on the last line repeats
     * each field's default, so a default changed above must also be changed there.
     */
    @JvmStatic
    fun parseAnrKillerConfig(m: ConfigModel?) =
        m?.group?.values?.anrKiller?.let { anrModel ->
            AnrKillerConfig(
                isEnabled = ConfigValueReader.readBoolean(false, anrModel.enabled),
                anrBlockTimeoutMs = ConfigValueReader.readNumber(
                    defaultValue = 4000L,
                    minValue = 3000L,
                    maxValue = 5000L,
                    value = anrModel.blockTimeout
                ).toLong(),
                forceKillLimit = ConfigValueReader.readNumber(
                    defaultValue = 2,
                    minValue = 1,
                    maxValue = 10,
                    value = anrModel.forceKillLimit
                ).toInt(),
                appRestart = ConfigValueReader.readBoolean(
                    true,
                    anrModel.appRestart
                ),
                delayMode = DelayMode.fromValue(
                    ConfigValueReader.readNumber(
                        defaultValue = 1,
                        minValue = 0,
                        maxValue = 1,
                        value = anrModel.delayMode
                    ).toInt()
                )
            )
        } ?: AnrKillerConfig(false, 4000L, 2, true, DelayMode.fromValue(1))
}
