/*
 * Loads the single events row with a given id and rebuilds it as an Event, or returns null when no
 * row matches.
 */
package eventbatch;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

import eventmodel.Event;

public final class SelectEventByIdFunction implements Function1 {
  public final long eventId;

  public SelectEventByIdFunction(final long eventId) {
    this.eventId = eventId;
  }

  @Override
  public Object invoke(final Object input) {
    long eventId = this.eventId;
    SQLiteConnection _connection = (SQLiteConnection) input;
    final String _sql = "SELECT * FROM events WHERE id = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, eventId);
      // Column positions are looked up by name before stepping, so a missing column throws before
      // any row is read.
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfPayloadText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "payload_text");
      final int _columnIndexOfImmediate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "immediate_event");
      final Event _result;
      // Only the first row is read. Because the query matches on id, a missing id leaves the
      // result null.
      if (_stmt.step()) {
        final long _tmpId;
        _tmpId = _stmt.getLong(_columnIndexOfId);
        final long _tmpTime;
        _tmpTime = _stmt.getLong(_columnIndexOfTime);
        final String _tmpName;
        // A NULL column stays null in the Event instead of becoming empty text.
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
        // Any nonzero stored value counts as true, so 1 gives true and 0 gives false.
        _tmp = (int) (_stmt.getLong(_columnIndexOfImmediate));
        _tmpImmediate = _tmp != 0;
        // The constructor takes its arguments in the order name, payload, id, immediate, time,
        // which differs from the column order.
        _result = new Event(_tmpName,_tmpPayloadText,_tmpId,_tmpImmediate,_tmpTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The finally block closes the statement on every path, including when a column lookup
      // throws.
      _stmt.close();
    }
  }
}
