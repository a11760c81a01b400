package eventmodel

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One stored ETS event, a row of the events table. An id of 0 lets the database pick the id.
 */
@Entity(tableName = "events")
data class Event(
    @JvmField val name: String?,
    @JvmField @ColumnInfo(name = "payload_text") val payloadText: String?,
    @JvmField @PrimaryKey(autoGenerate = true) val id: Long,
    @JvmField @ColumnInfo(name = "immediate_event") val immediate: Boolean,
    @JvmField val time: Long
)
