package batch

import java.util.concurrent.Callable

/** Sends the stored event [eventId] through [repository]; gives the send's result code. */
class BatchEventTask(private val repository: BatchEventRepository, private val eventId: Long) : Callable<Int> {

    override fun call(): Int = repository.send(eventId)
}
