package configvalues

import java.util.concurrent.TimeUnit

/**
 * Reads a config value with its default: a missing value, or one outside the allowed range, gives
 * the default.
 */
object ConfigValueReader {

    /** A flag is on only when the value is 1. */
    @JvmStatic
    fun readBoolean(defaultValue: Boolean, configValue: Number?): Boolean =
        if (configValue == null) defaultValue else configValue.toInt() == 1

    @JvmStatic
    fun readNumber(defaultValue: Number, minValue: Number, maxValue: Number, value: Number?): Number =
        value?.takeIf { it.toDouble() >= minValue.toDouble() && it.toDouble() <= maxValue.toDouble() }
            ?: defaultValue

    @JvmStatic
    fun <T> valueOrDefault(value: T?, defaultValue: T): T = value ?: defaultValue

    /** A duration in [unit] as milliseconds; a missing one, or one below [minValue], gives [defaultValue]. */
    @JvmStatic
    fun readMillis(value: Long?, unit: TimeUnit, defaultValue: Long, minValue: Long): Long =
        value?.takeIf { it >= minValue }?.let(unit::toMillis) ?: defaultValue

    /** A duration is valid when it is at least [minValue], both in [unit]. */
    @JvmStatic
    fun isValidDuration(value: Long, unit: TimeUnit, minValue: Long): Boolean =
        unit.toMillis(value) >= unit.toMillis(minValue)
}
