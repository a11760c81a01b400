/*
 * Adapts a four-argument function to the framework cursor-factory call. It casts the arguments, in
 * order, to database, cursor driver, edit-table name and compiled query. It then passes them with
 * the stored query to FrameworkSQLiteDatabase.i and returns that result unchanged.
 */
package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;

import kotlin.jvm.functions.Function4;

// Cursor factory callback that binds the given query before the cursor is created.
public final class b_2 implements Function4<Object, Object, Object, Object, Object> {
    /**
     * The query handed to every invocation; it is set once in the constructor.
     */
    public final SupportSQLiteQuery a;

    public b_2(SupportSQLiteQuery a) {
        this.a = a;
    }

    @Override
    public final Object invoke(Object db, Object cursorDriver, Object table, Object sqliteQuery) {
        // The casts assume the caller's argument order; a different order throws
        // ClassCastException here, before FrameworkSQLiteDatabase.i runs.
        SQLiteDatabase database = (SQLiteDatabase) db;
        SQLiteCursorDriver driver = (SQLiteCursorDriver) cursorDriver;
        String editTable = (String) table;
        SQLiteQuery query = (SQLiteQuery) sqliteQuery;
        return FrameworkSQLiteDatabase.i(a, database, driver, editTable, query);
    }
}
