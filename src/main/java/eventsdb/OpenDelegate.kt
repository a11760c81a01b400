package eventsdb

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.lorrafen.analytics.ml.db.EventsCountDatabase_Impl

/**
 * Creates and checks the events_count table of the events count database.
 */
class OpenDelegate(private val db: EventsCountDatabase_Impl) : RoomOpenDelegate(1, HASH, HASH) {

    override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `events_count` (`name` TEXT NOT NULL, `event_count` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`name`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$HASH')")
    }

    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `events_count`")
    }

    override fun onCreate(connection: SQLiteConnection) {}

    override fun onOpen(connection: SQLiteConnection) {
        db.initInvalidationTracker(connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) {}

    override fun onPostMigrate(connection: SQLiteConnection) {}

    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val columns = mapOf(
            "name" to TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY),
            "event_count" to TableInfo.Column("event_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "timestamp" to TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
        )
        val expected = TableInfo("events_count", columns, emptySet(), emptySet())
        val found = TableInfo.read(connection, "events_count")
        return if (expected == found) ValidationResult(true, null)
        else ValidationResult(false, "events_count(events.EventCountEntity).\n Expected:\n$expected\n Found:\n$found")
    }

    private companion object {
        const val HASH = "5b1f0e3c9a7d4e2f8c6b0a1d3e5f7a9b"
    }
}
