/*
 * Holds immutable ETS settings plus a mutable Builder that checks its fields on build and replaces
 * out-of-range values with its starting defaults: enabled, 20-day lifetime, 60-second and 50-event
 * batching.
 */
package zalvatec

data class ZalvaTecImpl(
    override val isEnabled: Boolean,
    override val eventLifetimeDays: Int,
    override val batchTimeThresholdSeconds: Long,
    override val batchThresholdCount: Int,
    override val generalParamsSendingEnabled: Boolean,
) : ZalvaTec {

    class Builder {
        var isEnabled = true

        var eventLifetimeDays = 20

        var batchTimeThresholdSeconds = 60L

        var batchThresholdCount = 50

        var generalParamsSendingEnabled = true

        /**
         * Overwrites the Builder's own fields, so a later build reuses corrected values; e.g.
         * batchThresholdCount 10 becomes 50 while 25 is kept, and 29 seconds becomes 60.
         */
        fun build(): ZalvaTecImpl {
            if (eventLifetimeDays <= 0) {
                eventLifetimeDays = 20
            }
            if (batchThresholdCount < 25) {
                batchThresholdCount = 50
            }
            if (batchTimeThresholdSeconds < 30) {
                batchTimeThresholdSeconds = 60L
            }

            return ZalvaTecImpl(isEnabled, eventLifetimeDays, batchTimeThresholdSeconds, batchThresholdCount, generalParamsSendingEnabled)
        }
    }
}
