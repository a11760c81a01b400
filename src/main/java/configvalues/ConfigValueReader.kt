package configvalues

import java.util.concurrent.TimeUnit

/**
 * Reads a config value with its default: a missing value, or one outside the allowed range, gives
 * the default.
 */
object ConfigValueReader {

    /** A flag is on only when the value is 1. */
    @JvmStatic
    fun readBoolean(default: Boolean, value: Number?): Boolean =
        if (value == null) default else value.toInt() == 1

    @JvmStatic
    fun readNumber(defaultValue: Number, minValue: Number, maxValue: Number, value: Number?): Number =
        value?.takeIf { it.toDouble() >= minValue.toDouble() && it.toDouble() <= maxValue.toDouble() }
            ?: defaultValue

    @JvmStatic
    fun <T> valueOrDefault(value: T?, defaultValue: T): T = value ?: defaultValue

    /** A duration is valid when it is at least [minValue], both in [unit]. */
    @JvmStatic
    fun isValidDuration(value: Long, unit: TimeUnit, minValue: Long): Boolean =
        unit.toMillis(value) >= unit.toMillis(minValue)
}
