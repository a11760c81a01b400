/*
 * Reads the default config on the adapter source's IO dispatcher and applies it to the cache
 * whenever the cache's config flow emits an empty string. invoke suspends until that flow
 * completes. Any failure while reading or applying is logged at SEVERE and swallowed, so
 * collection continues.
 */
package app.config2

import analytics2.ConfigLogFunction
import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext
import we.LogConfig

/**
 * Applies the default config whenever the cross-promo config flow, passed through
 * distinctUntilChanged, emits an empty string.
 */
class EnsureDefaultConfigWorker(private val config: ConfigManager) {

    suspend operator fun invoke() {
        val source = config.getLanviTecCache().configFlow

        val collector = DefaultConfigCollector(config)

        // distinctUntilChanged stops consecutive empty strings from re-applying the default, while
        // an empty string after a non-empty value triggers it again.
        source.distinctUntilChanged().collect(collector)
    }


    private class DefaultConfigCollector(private val config: ConfigManager) : FlowCollector<String> {
        override suspend fun emit(events: String) {
            // Only an empty config is replaced by the default one
            if (!events.isEmpty()) return

            try {
                val source = config.adapterSource
                // A null default config ends the handler silently, with nothing applied or logged.
                val rawConfig = withContext(source.ioDispatcher) {
                    source.readDefaultConfig()
                } ?: return

                val cache = config.getLanviTecCache()
                cache.applyConfig(rawConfig, logFunction = ConfigLogFunction(2))

                val logger = LogConfig.loggers
                if (logger.enabled) {
                    logger.implementation.log(Level.FINE, "Default config ensured")
                }
            } catch (th: Throwable) {
                val logger = LogConfig.loggers
                if (logger.enabled) {
                    logger.implementation.log(Level.SEVERE, "Error DefaultConfig is invalid or missing: ${th.message}")
                }
            }
        }
    }
}
