package eventsdao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.events2.EventsCountDao
import events.EventCountEntity

/**
 * EventsCountDao's queries on the events_count table; values go in as bound parameters.
 */
internal class EventsCountDaoImpl(private val db: RoomDatabase) : EventsCountDao {

    override suspend fun insertEvent(event: EventCountEntity): Long =
        performSuspending(db, false, true) { connection ->
            connection.prepare("INSERT INTO `events_count` (`name`,`event_count`,`timestamp`) VALUES (?,?,?)").use {
                it.bindText(1, event.name)
                it.bindLong(2, event.eventCount.toLong())
                it.bindLong(3, event.timestamp)
                it.step()
            }
            connection.prepare("SELECT last_insert_rowid()").use { it.step(); it.getLong(0) }
        }

    override suspend fun incrementEventCount(eventName: String): Int =
        performSuspending(db, false, true) { connection ->
            connection.prepare("UPDATE events_count SET event_count = event_count + 1 WHERE name = ?").use {
                it.bindText(1, eventName)
                it.step()
            }
            connection.prepare("SELECT changes()").use { it.step(); it.getLong(0).toInt() }
        }

    override suspend fun getEventsByNames(eventNames: Set<String>): List<EventCountEntity> =
        performSuspending(db, true, false) { connection ->
            val marks = eventNames.joinToString(",") { "?" }
            connection.prepare("SELECT * FROM events_count WHERE name IN ($marks)").use {
                eventNames.forEachIndexed { i, name -> it.bindText(i + 1, name) }
                val rows = ArrayList<EventCountEntity>()
                while (it.step()) rows.add(EventCountEntity(it.getText(0), it.getLong(1).toInt(), it.getLong(2)))
                rows
            }
        }

    override suspend fun deleteAllEvents(): Int =
        performSuspending(db, false, true) { connection ->
            connection.prepare("DELETE FROM events_count").use { it.step() }
            connection.prepare("SELECT changes()").use { it.step(); it.getLong(0).toInt() }
        }
}
