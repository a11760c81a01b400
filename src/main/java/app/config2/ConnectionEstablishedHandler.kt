/*
 * Each call logs a FINE message when logging is enabled, then launches a config update with flags
 * false, false, true.
 */
package app.config2

import java.util.logging.Level
import we.LogConfig

class ConnectionEstablishedHandler(private val config: ConfigManager) {

    suspend operator fun invoke(connected: Boolean) {
        val logger = LogConfig.loggers
        if (logger.enabled) {
            logger.implementation.log(Level.FINE, "Connection established")
        }
        config.launchConfigUpdate(false, false, true)
    }
}
