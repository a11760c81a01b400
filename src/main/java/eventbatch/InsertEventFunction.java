/*
 * Inserts one Event on the connection it is given, through the DAO's shared insert adapter.
 */
package eventbatch;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

import eventmodel.Event;

public final class InsertEventFunction implements Function1 {
  public final EventDaoImpl dao;

  public final Event entity;

  public InsertEventFunction(final EventDaoImpl dao, final Event entity) {
    this.dao = dao;
    this.entity = entity;
  }

  @Override
  public Object invoke(final Object input) {
    SQLiteConnection _connection = (SQLiteConnection) input;
    // The id returned here is what EventDaoImpl.insert casts to Long.
    return dao.__insertAdapterOfEvent.insertAndReturnId(_connection, entity);
  }
}
