/*
 * Sends a LanviTec config request inside the LanviTec logger's startRequest(false) wrapper,
 * logging an INFO line first. Any throwable escaping the wrapper is logged at SEVERE with its
 * stack trace and is not rethrown.
 */
package app.config2

import app.config3.sendLanviTecConfigRequest
import java.util.logging.Level
import kotlinx.coroutines.withContext
import we.LogConfig

class LanviTecConfigRequest(private val config: ConfigManager) {

    suspend operator fun invoke() {
        try {
            val logger = config.lanviTecLogger
            logger.startRequest(false) { LanviTecConfigRequestAction(config)() }
        } catch (th: Throwable) {
            val log = LogConfig.loggers
            if (log.enabled) {
                log.implementation.log(Level.SEVERE, "LanviTecConfig: update failed", th)
            }
        }
    }

    private class LanviTecConfigRequestAction(private val config: ConfigManager) {
        suspend operator fun invoke() {
            val log = LogConfig.loggers
            if (log.enabled) {
                log.implementation.log(Level.INFO, "Requesting LanviTec config")
            }

            // The request state value is read once per call, so the dispatcher and the request
            // sender come from the same snapshot.
            val requestState = config.getRequestStateSource().value
            val provider = config.getConfigProvider()

            withContext(requestState.dispatcher) {
                requestState.sendLanviTecConfigRequest(provider)
            }
        }
    }
}
