/*
 * Runs a config update inside the config logger's startRequest wrapper and discards the result.
 * param1 is the wrapper's argument, and param2 and param3 are passed on to requestConfigUpdate in
 * that order.
 */
package app.config2

import java.util.logging.Level
import we.LogConfig

class UpdateConfigIgnoreResultAction(
    private val config: ConfigManager,
    private val param1: Boolean,
    private val param2: Boolean,
    private val param3: Boolean
) {

    suspend operator fun invoke() {
        try {
            val configLogger = config.configLogger
            configLogger.startRequest(param1) {
                UpdateConfigIgnoreResultInner(config, param2, param3)()
            }
        } catch (e: Throwable) {
            // Failures are swallowed; only those with a non-null message are logged, at CONFIG
            // level, and the rest leave no trace.
            e.message?.let {
                val logger = LogConfig.loggers
                if (logger.enabled) {
                    logger.implementation.log(Level.CONFIG, it)
                }
            }
        }
    }


    private class UpdateConfigIgnoreResultInner(
        private val config: ConfigManager,
        private val param1: Boolean,
        private val param2: Boolean
    ) {
        suspend operator fun invoke(): Any {
            return config.requestConfigUpdate(param1, param2)
        }
    }
}
