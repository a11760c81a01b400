package eventsdao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.consent3.ActionHandler
import app.events2.EventsCountDao
import events.EventCountEntity

/**
 * The events_count queries of [EventsCountDao], each run on the database's connection.
 */
internal class EventsCountDaoImpl(private val db: RoomDatabase) : EventsCountDao {

    override suspend fun insertEvent(event: EventCountEntity): Long = performSuspending(db, false, true) { connection ->
        val statement = connection.prepare("INSERT INTO `events_count` (`name`,`event_count`,`timestamp`) VALUES (?,?,?)")
        try {
            statement.bindText(1, event.name)
            statement.bindLong(2, event.eventCount.toLong())
            statement.bindLong(3, event.timestamp)
            statement.step()
            androidx.room.util.getLastInsertedRowId(connection)
        } finally {
            statement.close()
        }
    }

    override suspend fun incrementEventCount(eventName: String): Int =
        performSuspending(db, false, true) { ActionHandler(eventName, 1)(it) as Int }

    override suspend fun getEventsByNames(eventNames: Set<String>): List<EventCountEntity> =
        performSuspending(db, true, false) { connection ->
            val marks = eventNames.joinToString(",") { "?" }
            val statement = connection.prepare("SELECT * FROM events_count WHERE name IN ($marks)")
            try {
                eventNames.forEachIndexed { i, name -> statement.bindText(i + 1, name) }
                val result = ArrayList<EventCountEntity>()
                while (statement.step()) {
                    result.add(EventCountEntity(statement.getText(0), statement.getLong(1).toInt(), statement.getLong(2)))
                }
                result
            } finally {
                statement.close()
            }
        }

    override suspend fun deleteAllEvents(): Int = performSuspending(db, false, true) { connection ->
        val statement = connection.prepare("DELETE FROM events_count")
        try {
            statement.step()
            androidx.room.util.getTotalChangedRows(connection)
        } finally {
            statement.close()
        }
    }
}
