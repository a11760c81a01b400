package event

/**
 * How an event is dispatched: the services it goes to and whether it is sent at once.
 */
interface EventInfo {
    val services: Set<String>

    fun isImmediate(): Boolean
}
