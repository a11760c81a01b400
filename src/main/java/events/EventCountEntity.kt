package events

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * How many times the event [name] was sent, and when it was counted first.
 */
@Entity(tableName = "events_count")
class EventCountEntity(
    @PrimaryKey @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "event_count") val eventCount: Int,
    @ColumnInfo(name = "timestamp") val timestamp: Long
)
