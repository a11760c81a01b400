package anr

/**
 * Both implementations here log and ignore a repeated start.
 */
interface AnrMonitor {
    /**
     * Starts ANR monitoring.
     */
    fun start()

    /**
     * Stops ANR monitoring.
     */
    fun stop()
}
