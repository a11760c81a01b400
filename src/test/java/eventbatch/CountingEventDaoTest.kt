package eventbatch

import eventmodel.Event
import org.junit.Assert.assertEquals
import org.junit.Test

class CountingEventDaoTest {

    /** The events table, in memory. */
    private class Table : EventDao {
        val rows = mutableListOf<Event>()
        var lastId = 0L
        override fun insert(event: Event): Long = synchronized(rows) {
            val stored = event.copy(id = ++lastId).also { rows.add(it) }
            stored.id
        }
        override fun getBatch(batchSize: Int) = synchronized(rows) { rows.filter { !it.immediate }.take(batchSize) }
        override fun getEventById(eventId: Long) = synchronized(rows) { rows.first { it.id == eventId } }
        override fun countNonImmediate() = synchronized(rows) { rows.count { !it.immediate }.toLong() }
        override fun deleteEventsBefore(timestamp: Long) = synchronized(rows) { rows.size.also { n -> rows.removeAll { it.time < timestamp }; return@synchronized n - rows.size } }
        override fun update(event: Event) { synchronized(rows) { rows.replaceAll { if (it.id == event.id) event else it } } }
        override fun delete(event: Event) { synchronized(rows) { rows.removeAll { it.id == event.id } } }
        override fun deleteAll(events: List<Event>) { synchronized(rows) { rows.removeAll { r -> events.any { it.id == r.id } } } }
        override fun clearImmediateEvents() { synchronized(rows) { rows.replaceAll { it.copy(immediate = false) } } }
        override fun deleteEvents() { synchronized(rows) { rows.clear() } }
    }

    private fun event(immediate: Boolean, time: Long = 10) = Event("level_won", "{}", 0, immediate, time)

    @Test
    fun batchCountFollowsTheStoredNonImmediateEventsAndRecountsWhenItWouldGoNegative() {
        val table = Table().apply { insert(event(false)) }
        val counter = BatchCounter(table)
        val end = System.currentTimeMillis() + 5000
        while (counter.eventCount.value != 1L) check(System.currentTimeMillis() < end)
        val dao = CountingEventDao(table, counter)

        // Immediate events go out at once and do not count towards a batch.
        val immediateId = dao.insert(event(true))
        dao.insert(event(false, time = 20))
        assertEquals(2L, counter.eventCount.value)
        // An event whose immediate send failed is stored for the next batch.
        dao.update(dao.getEventById(immediateId))
        assertEquals(3L, counter.eventCount.value)
        assertEquals(3, dao.getBatch(5).size)

        dao.deleteAll(dao.getBatch(2))
        assertEquals(1L, counter.eventCount.value)
        // Deleting more than counted would go below zero: the counter recounts the table instead.
        val immediate = table.getEventById(dao.insert(event(true)))
        dao.deleteAll(listOf(immediate, table.rows.first { !it.immediate }, event(false).copy(id = 99)))
        assertEquals(0L, counter.eventCount.value)

        dao.insert(event(false, time = 5))
        dao.insert(event(true, time = 50))
        assertEquals(1, dao.deleteEventsBefore(10))
        dao.clearImmediateEvents()
        assertEquals(1L, counter.eventCount.value)
        dao.deleteEvents()
        assertEquals(0L, counter.eventCount.value)
    }
}
