/*
 * Reads the events rows whose immediate flag is 0, up to a limit, and turns each one into an
 * Event. The query has no ORDER BY, so the order of rows is left to SQLite.
 */
package eventbatch;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import eventmodel.Event;

public final class SelectPendingEventsFunction implements Function1 {
  public final int limit;

  public SelectPendingEventsFunction(final int limit) {
    this.limit = limit;
  }

  @Override
  public Object invoke(final Object input) {
    int limit = this.limit;
    SQLiteConnection _connection = (SQLiteConnection) input;
    // In SQLite a LIMIT of 0 returns no rows and a negative LIMIT means no upper bound.
    final String _sql = "SELECT * FROM events WHERE immediate_event = 0 LIMIT ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, limit);
      // Columns are found by name once, before the loop, and reused for every row.
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfPayloadText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "payload_text");
      final int _columnIndexOfImmediate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "immediate_event");
      // When no row matches, the method returns this empty list, not null.
      final List<Event> _result = new ArrayList<Event>();
      // Each step moves to the next row and returns false after the last one, which ends the loop.
      while (_stmt.step()) {
        final Event _item;
        final long _tmpId;
        _tmpId = _stmt.getLong(_columnIndexOfId);
        final long _tmpTime;
        _tmpTime = _stmt.getLong(_columnIndexOfTime);
        final String _tmpName;
        // NULL name or payload columns become null fields on the Event.
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName);
        }
        final String _tmpPayloadText;
        if (_stmt.isNull(_columnIndexOfPayloadText)) {
          _tmpPayloadText = null;
        } else {
          _tmpPayloadText = _stmt.getText(_columnIndexOfPayloadText);
        }
        final boolean _tmpImmediate;
        final int _tmp;
        _tmp = (int) (_stmt.getLong(_columnIndexOfImmediate));
        // The WHERE clause keeps only rows stored as 0, so this flag is false for every Event
        // returned here.
        _tmpImmediate = _tmp != 0;
        // Arguments follow the constructor order name, payload, id, immediate, time, not the
        // column order.
        _item = new Event(_tmpName,_tmpPayloadText,_tmpId,_tmpImmediate,_tmpTime);
        _result.add(_item);
      }
      // Rows are returned in the order they were stepped.
      return _result;
    } finally {
      _stmt.close();
    }
  }
}
