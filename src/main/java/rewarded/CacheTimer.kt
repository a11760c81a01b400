package rewarded

/**
 * Retry delays (ms) after failed load cycles: each failure takes the next one, the last repeats.
 */
class CacheTimer(private val failureDelays: List<Long>) {
    private var failures = 0

    fun getFailure(): Long = failureDelays[minOf(failures++, failureDelays.lastIndex)]

    fun reset() {
        failures = 0
    }
}
