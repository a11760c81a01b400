/*
 * Declares the Room database that stores Event rows at schema version 2 and exposes them through
 * one EventDao accessor.
 */
package com.lorrafen.analytics.ets.db

import androidx.room.Database
import androidx.room.RoomDatabase
import eventbatch.EventDao
import eventmodel.Event

@Database(
    entities = [
        Event::class
    ],
    version = 2
)
internal abstract class EtsDatabase : RoomDatabase() {

    abstract fun eventDao(): EventDao

}
