package tracking

/**
 * Sends ETS events; [send] returns 0 when the server took them, 4 when they must be sent again.
 */
interface EventSink {
    fun send(event: Event): Int
}
