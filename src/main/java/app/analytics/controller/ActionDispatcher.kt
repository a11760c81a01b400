/*
 * Runs one of three single-argument callbacks, chosen by variant: a check on an Int code, error
 * logging that returns Unit, or switching the InMobi log level. Any other variant returns Unit.
 */
package app.analytics.controller

import analytics3.AnalyticsModule
import com.inmobi.sdk.InMobiSdk
import java.util.logging.Level

/** Several single-argument callbacks in one class; [variant] selects the one that runs. */
class ActionDispatcher(
    val variant: Int,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = when (variant) {
        1 -> {
            val state = (value as Int)
            (state == 101 || state == 103)
        }
        0 -> {
            // Logs at SEVERE with an empty message when the throwable has none, and only while the
            // module log is enabled.
            val error = (value as Throwable)
            val log = AnalyticsModule.log
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, error.message.orEmpty(), error)
            }
            Unit
        }
        2 -> InMobiSdk.setLogLevel(
            if (value as Boolean) InMobiSdk.LogLevel.DEBUG else InMobiSdk.LogLevel.ERROR
        )
        else -> Unit
    }
}
