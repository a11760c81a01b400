/*
 * Implements the events DAO by wrapping each operation in a Function1 and handing it to
 * DBUtil.performBlocking on one database. Reads pass true as the read-only flag and false for the
 * transaction flag, and writes pass the reverse. The three entity adapters are built once in the
 * constructor and kept in public fields, because the function objects receive this DAO and reach
 * the adapters through it. Each function object receives either the connection alone or this DAO
 * plus an argument, and the value it returns is cast to the method's return type.
 */
package eventbatch;

import androidx.annotation.NonNull;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import consent.impl.ConsentCallback;

import app.analytics.controller.GdprEventFilter;
import app.billing4.MultiplexedFunction;

import com.lorrafen.analytics.ets.db.EtsDatabase_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

import eventmodel.Event;

public final class EventDaoImpl implements EventDao {
  /**
   * Database that every operation in this DAO runs against.
   */
  public final EtsDatabase_Impl __db;


  /**
   * Reached by InsertEventFunction through this field, not through a method.
   */
  public final EventInsertAdapter __insertAdapterOfEvent;

  /**
   * Used by WrappedDaoFunction kind 0 to delete a list of events by id.
   */
  public final EventDeleteAdapter __deleteAdapterOfEvent;

  public final EventUpdateAdapter __updateAdapterOfEvent;

  public EventDaoImpl(@NonNull final EtsDatabase_Impl __db) {
    this.__db = __db;
    this.__insertAdapterOfEvent = new EventInsertAdapter();
    this.__deleteAdapterOfEvent = new EventDeleteAdapter();
    this.__updateAdapterOfEvent = new EventUpdateAdapter();
  }

  @Override
  public long insert(final Event event) {
    final Function1 _function = new InsertEventFunction(this, event);
    // The cast holds because InsertEventFunction returns the row id from insertAndReturnId.
    return (Long) DBUtil.performBlocking(__db, false, true, _function);
  }

  @Override
  public Event getEventById(final long eventId) {
    final Function1 _function = new SelectEventByIdFunction(eventId);
    // Yields null when no row has the given id.
    return (Event) DBUtil.performBlocking(__db, true, false, _function);
  }

  @Override
  public void clearImmediateEvents() {
    // Only rows flagged 1 change, so a row already at 0 or holding another value is left as it is.
    final String _sql = "UPDATE events SET immediate_event = 0 WHERE immediate_event = 1";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void delete(final Event batch) {
    final Function1 _function = new GdprEventFilter(1, this, batch);
    DBUtil.performBlocking(__db, false, true, _function);
  }

  @Override
  public List<Event> getBatch(final int limit) {
    final Function1 _function = new SelectPendingEventsFunction(limit);
    return (List<Event>) DBUtil.performBlocking(__db, true, false, _function);
  }

  @Override
  public void update(final Event event) {
    final Function1 _function = new MultiplexedFunction(3,this, event);
    DBUtil.performBlocking(__db, false, true, _function);
  }

  @Override
  public void deleteAll(final List<Event> eventIds) {
    // Kind 0 makes WrappedDaoFunction delete each listed event by its id through the delete
    // adapter.
    final Function1 _function = new WrappedDaoFunction(0, this, eventIds);
    DBUtil.performBlocking(__db, false, true, _function);
  }

  @Override
  public void deleteEvents() {
    // Removes every row regardless of time or immediate flag, unlike deleteEventsBefore.
    final String _sql = "DELETE FROM events";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public long countNonImmediate() {
    final Function1 _function = new ConsentCallback(2);
    return (Long) DBUtil.performBlocking(__db, true, false, _function);
  }

  @Override
  public int deleteEventsBefore(final long cutoffTime) {
    final Function1 _function = new DeleteEventsOlderThanFunction(cutoffTime);
    // Returns the changed-row count, so a cutoff older than every row gives 0.
    return (Integer) DBUtil.performBlocking(__db, false, true, _function);
  }
}
