/*
 * Acts as one of three callbacks chosen by kind. Kind 0 logs a throwable as severe. Kind 1 tests
 * whether an Int equals 5, so 5 gives true and 4 gives false. Any other kind logs that the default
 * config is invalid. Input of the wrong type fails the cast.
 */
package analytics2

import java.util.logging.Level
import logging.ConfigLog
import tracking.AnalyticsLog

internal class ConfigLogFunction(
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                input as Throwable
                if (AnalyticsLog.isEnabled) {
                    AnalyticsLog.logger.log(Level.SEVERE, input.message ?: "", input)
                }
                return Unit
            }

            1 -> {
                input as Int
                return input == 5
            }

            else -> {
                input as Throwable
                if (ConfigLog.isEnabled) {
                    ConfigLog.logger.log(Level.SEVERE, "Default config is invalid")
                }
                return Unit
            }
        }
    }
}
