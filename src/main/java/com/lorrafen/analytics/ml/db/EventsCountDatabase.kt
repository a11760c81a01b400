/*
 * Room database with a single version-1 table of event count rows, reached through its one DAO
 * accessor.
 */
package com.lorrafen.analytics.ml.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.events2.EventsCountDao
import events.EventCountEntity

@Database(entities = [EventCountEntity::class], version = 1)
internal abstract class EventsCountDatabase : RoomDatabase() {
    abstract fun eventCountDao(): EventsCountDao
}
