package retry

/**
 * The waits, in seconds, before each retry of a failed request; [index] is the next one to use.
 */
class RetryBackoff(val delays: IntArray) {
    var index = 0
}
