package retry

/**
 * The waits, in seconds, before each retry of a failed request; [index] is the next one to use.
 */
class RetryBackoff(val delays: IntArray) {
    var index = 0

    fun nextDelay(): Long = delays[minOf(index++, delays.size - 1)] * 1000L

    fun reset() {
        index = 0
    }
}
