package zalvatec

/**
 * Settings for ETS event batching and lifetime. ZalvaTecImpl.Builder resets out-of-range values
 * to its defaults.
 */
interface ZalvaTec {

    /**
     * Control for enabling/disabling ETS
     */
    val isEnabled: Boolean

    /**
     * Lifetime of an event in days
     */
    val eventLifetimeDays: Int

    /**
     * Timeout in seconds to be used to schedule batch posting for ETS events
     */
    val batchTimeThresholdSeconds: Long

    /**
     * Threshold count of events to use for batch posting
     */
    val batchThresholdCount: Int

    /**
     * Whether to add general params to Ets raw events
     */
    val generalParamsSendingEnabled: Boolean
}
