package app.analytics.stability

/**
 * Supplies a start time and an end time, both in milliseconds.
 */
interface StabilityTimestamps {
    fun getStartTimeMillis(): Long
    fun getEndTimeMillis(): Long
}
