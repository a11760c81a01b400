/*
 * Deletes every events row whose time is strictly below a cutoff fixed at construction, and
 * returns how many rows the connection reports as changed.
 */
package eventbatch;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

public final class DeleteEventsOlderThanFunction implements Function1 {
  public final long cutoffTime;

  public DeleteEventsOlderThanFunction(final long cutoffTime) {
    this.cutoffTime = cutoffTime;
  }

  @Override
  public Object invoke(final Object input) {
    long cutoffTime = this.cutoffTime;
    SQLiteConnection _connection = (SQLiteConnection) input;
    final String _sql = "DELETE FROM events WHERE time < ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, cutoffTime);
      // A single step runs the whole DELETE, so no rows are read back.
      _stmt.step();
      // The count is taken from the connection right after the delete, so it reflects only this
      // statement.
      return SQLiteConnectionUtil.getTotalChangedRows(_connection);
    } finally {
      // Closing in finally releases the statement even when binding or stepping throws.
      _stmt.close();
    }
  }
}
