package com.lorrafen.analytics.ml.db;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegateMarker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import app.events2.EventsCountDao;
import eventsdao.EventsCountDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import eventsdb.OpenDelegate;

/**
 * Room database for the single events_count table, with a lazily created DAO.
 */
public final class EventsCountDatabase_Impl extends EventsCountDatabase {
    public static final int DEFAULT_VALUE = 0;
    public volatile EventsCountDaoImpl _eventsCountDao;

    @Override // androidx.room.RoomDatabase
    @NonNull
    public final InvalidationTracker createInvalidationTracker() {
        // No views and no view-to-table mappings, so both maps are empty and only events_count is
        // tracked.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "events_count");
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public final RoomOpenDelegateMarker createOpenDelegate() {
        return new OpenDelegate(this);
    }

    /** Lets the open delegate start the invalidation tracker, which only a subclass may. */
    public final void initInvalidationTracker(@NonNull androidx.sqlite.SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // Deletes all rows from events_count; the schema is kept.
        performClear(false, "events_count");
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // The DAO needs no type converters.
        hashMap.put(EventsCountDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs, so this is a new, empty mutable set.
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public final List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return new ArrayList();
    }

    @Override // com.lorrafen.analytics.ml.db.EventsCountDatabase
    public final EventsCountDao eventCountDao() {
        EventsCountDaoImpl eventsCountDaoImpl;
        // Double-checked locking: the volatile field lets the fast path skip the lock once the DAO
        // exists, and the second check inside the lock keeps concurrent callers from building two
        // DAOs.
        if (this._eventsCountDao != null) {
            return this._eventsCountDao;
        }
        synchronized (this) {
            if (this._eventsCountDao == null) {
                this._eventsCountDao = new EventsCountDaoImpl(this);
            }
            eventsCountDaoImpl = this._eventsCountDao;
        }
        return eventsCountDaoImpl;
    }
}
