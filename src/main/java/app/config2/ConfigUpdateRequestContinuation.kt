/*
 * Requests a config update with both flags false and returns its Boolean result.
 */
package app.config2

class ConfigUpdateRequestContinuation(private val config: ConfigManager) {

    suspend operator fun invoke(): Boolean =
        config.requestConfigUpdate(false, false)
}
