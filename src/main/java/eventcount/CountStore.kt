package eventcount

import app.events2.EventsCountDao
import app.lifecycle.time.TimeProvider
import events.EventCountEntity

/**
 * The stored event counts: one row a name.
 */
internal class CountStore(private val dao: EventsCountDao, private val timeProvider: TimeProvider) {

    suspend fun increment(name: String) {
        if (dao.incrementEventCount(name) == 0) {
            dao.insertEvent(EventCountEntity(name, 1, timeProvider.now()))
        }
    }

    suspend fun counts(names: Set<String>): List<EventCountEntity> = dao.getEventsByNames(names)
}
