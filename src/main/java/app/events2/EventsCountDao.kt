/*
 * Room DAO for per-name event counters in events_count: insert a row, bump a count in place, read
 * rows for a set of names, or clear the table.
 */
package app.events2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import events.EventCountEntity

@Dao
internal interface EventsCountDao {
    @Insert
    suspend fun insertEvent(event: EventCountEntity): Long

    /**
     * Returns the number of rows updated; 0 means no row has that name, so a row must be inserted
     * first.
     */
    @Query("UPDATE events_count SET event_count = event_count + 1 WHERE name = :eventName")
    suspend fun incrementEventCount(eventName: String): Int

    @Query("SELECT * FROM events_count WHERE name IN (:eventNames)")
    suspend fun getEventsByNames(eventNames: Set<String>): List<EventCountEntity>

    /**
     * Returns the number of rows deleted.
     */
    @Query("DELETE FROM events_count")
    suspend fun deleteAllEvents(): Int
}
