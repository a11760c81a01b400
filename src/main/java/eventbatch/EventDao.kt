/*
 * Room data access for the events table. The immediate_event column separates rows sent
 * immediately from rows kept for batches.
 */
package eventbatch

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import eventmodel.Event

@Dao
interface EventDao {

    @Insert
    fun insert(event: Event): Long

    /**
     * Returns up to batchSize non-immediate rows, in no specified order, since the query has no
     * ORDER BY.
     */
    @Query(
        value = "SELECT * " +
            "FROM events " +
            "WHERE immediate_event = 0 " +
            "LIMIT :batchSize"
    )
    fun getBatch(batchSize: Int): List<Event>

    @Query(value = "SELECT * FROM events WHERE id = :eventId")
    fun getEventById(eventId: Long): Event

    @Query(value = "SELECT COUNT(*) FROM events WHERE immediate_event = 0")
    fun countNonImmediate(): Long

    @Query(value = "DELETE FROM events WHERE time < :timestamp")
    fun deleteEventsBefore(timestamp: Long): Int

    @Update
    fun update(event: Event)

    @Delete
    fun delete(event: Event)

    @Delete
    fun deleteAll(events: List<Event>)

    /**
     * Turns every immediate row into a batched one, so the non-immediate count grows by the number
     * of rows changed.
     */
    @Query(value = "UPDATE events SET immediate_event = 0 WHERE immediate_event = 1")
    fun clearImmediateEvents()

    @Query(value = "DELETE FROM events")
    fun deleteEvents()
}
