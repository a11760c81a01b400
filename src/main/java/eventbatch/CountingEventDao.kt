package eventbatch

import eventmodel.Event

/**
 * Wraps the DAO so that every write changing the number of non-immediate events also updates
 * BatchCounter.
 */
class CountingEventDao(
    private val dao: EventDao,
    val batchCounter: BatchCounter
) : EventDao by dao {

    override fun insert(event: Event): Long {
        val id = dao.insert(event)
        if (!event.immediate) { // if this is not an immediate event
            batchCounter.onEventCountChanged(1)
        }
        return id
    }

    override fun delete(event: Event) {
        dao.delete(event)
        if (!event.immediate) {
            batchCounter.onEventCountChanged(-1)
        }
    }

    /**
     * The number of rows flipped is unknown here, so the counter recounts instead of adding a
     * diff.
     */
    override fun clearImmediateEvents() {
        dao.clearImmediateEvents()
        batchCounter.syncCount()
    }

    /**
     * The counter drops by the list size, not by the rows actually removed.
     */
    override fun deleteAll(events: List<Event>) {
        dao.deleteAll(events)
        batchCounter.onEventCountChanged(-events.size)
    }

    /**
     * The stored copy never has the immediate flag, but the row may already have been
     * non-immediate, so the counter recounts instead of adding one.
     */
    override fun update(event: Event) {
        val withoutImmediateFlag = event.copy(immediate = false)
        dao.update(withoutImmediateFlag)
        batchCounter.syncCount() // update may have created a non immediate event
    }


    /**
     * The deleted rows may mix immediate and non-immediate events, so a full recount is used.
     */
    override fun deleteEventsBefore(timestamp: Long): Int {
        val rowsDeleted = dao.deleteEventsBefore(timestamp)
        batchCounter.syncCount()
        return rowsDeleted
    }

    /**
     * An empty table has no events, so the count is set to zero without querying.
     */
    override fun deleteEvents() {
        dao.deleteEvents()
        batchCounter.reset()
    }
}
