package app.analytics.stability

/**
 * Stops ANR detection on state 100 and starts it on state 101.
 */
internal class StabilityForegroundCollector(private val tracker: StabilityTracker) :
    suspend (Int) -> Unit {

    /**
     * Values other than 100 and 101 leave the detector unchanged.
     */
    override suspend fun invoke(value: Int) {
        when (value) {
            100 -> {
                tracker.detector.stop()
            }

            101 -> {
                tracker.detector.start()
            }
        }
    }
}
