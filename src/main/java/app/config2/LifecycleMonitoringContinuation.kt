/*
 * Reacts to session lifecycle codes: a start clears the updated flag and launches a config update,
 * a stop waits for the loggers, and any other code is ignored.
 */
package app.config2

import app.session.SessionState
import java.util.logging.Level
import we.LogConfig

class LifecycleMonitoringContinuation(private val config: ConfigManager) {

    suspend operator fun invoke(event: Int) {
        when (event) {
            SessionState.STARTED -> {
                val logger = LogConfig.loggers
                if (logger.enabled) {
                    logger.implementation.log(Level.FINE, "New session started")
                }
                config.configUpdated = false
                config.launchConfigUpdate(false, false, true)
            }
            SessionState.STOPPED -> config.waitForLoggers()
        }
    }
}
