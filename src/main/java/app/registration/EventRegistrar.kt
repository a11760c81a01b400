package app.registration

import core.Logger
import java.util.LinkedList
import java.util.Queue

/** Registers ETS events; the ids of immediate ones wait in [sendQueue] to be sent at once. */
class EventRegistrar(val log: Logger) {

    val sendQueue: Queue<Long?> = LinkedList()
}
