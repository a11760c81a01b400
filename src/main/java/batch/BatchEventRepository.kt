package batch

import core.Logger
import eventbatch.EventDao
import tracking.EventSink

/** Sends an immediate ETS event on its own as soon as it is stored; a sent event is deleted. */
class BatchEventRepository(private val dao: EventDao, private val sink: EventSink, val logger: Logger) {

    /** 0 when the event went out; otherwise the sink's code, and the event stays for a batch. */
    fun send(eventId: Long): Int {
        val event = dao.getEventById(eventId)
        val result = sink.send(tracking.Event.SingleEvent(event, ""))
        if (result == 0) dao.deleteAll(listOf(event))
        return result
    }
}
