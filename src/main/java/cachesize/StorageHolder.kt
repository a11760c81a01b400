package cachesize

import analytics2.AnalyticsApi

/**
 * Holds the analytics that [CacheSizeTracker] sends its events to.
 */
class StorageHolder(val storage: AnalyticsApi)
