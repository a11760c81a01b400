package dbmigration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object EtsDbMigrations {
    /** Version 1 events are dropped; version 2 makes the events table anew. */
    val MIGRATION = object : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("DROP TABLE IF EXISTS `events`")
            db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`name` TEXT, `payload_text` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `immediate_event` INTEGER NOT NULL, `time` INTEGER NOT NULL)")
        }
    }
}
