package cache

import app.value.EnabledValue

/**
 * Holds both cache thresholds; LanviTecConfig carries it as cacheConfig.
 */
data class CacheConfig(
    val analyticsThreshold: EnabledValue<Int>,
    val skipThreshold: EnabledValue<Int>,
)
