/*
 * Runs a config update with its first flag true and the given forceUpdate inside the config
 * logger's startRequest(true) wrapper, and returns whatever the wrapper returns.
 */
package app.config2

class UpdateConfigAction(private val config: ConfigManager, private val forceUpdate: Boolean) {

    suspend operator fun invoke(): Any? {
        return config.configLogger.startRequest(true) {
            UpdateConfigAction_Inner(config, forceUpdate)()
        }
    }


    private class UpdateConfigAction_Inner(private val config: ConfigManager, private val forceUpdate: Boolean) {
        suspend operator fun invoke(): Any {
            return config.requestConfigUpdate(true, forceUpdate)
        }
    }
}
