package app.analytics.stability

/**
 * Supplies the times of the last crash and the last ANR, both in milliseconds.
 */
interface StabilityTimestamps {
    fun getLastCrashTimestamp(): Long
    fun getLastAnrTimestamp(): Long
}
