/*
 * Overwrites every column of the row whose id matches the Event's id, aborting on a constraint
 * conflict.
 */
package eventbatch;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import eventmodel.Event;

public final class EventUpdateAdapter extends EntityDeleteOrUpdateAdapter<Event> {
  @Override
  public void bind(@NonNull SQLiteStatement statement, @NonNull Event entity) {
    statement.bindLong(1, entity.id);
    statement.bindLong(2, entity.time);
    if (entity.name == null) {
      statement.bindNull(3);
    } else {
      statement.bindText(3, entity.name);
    }
    if (entity.payloadText == null) {
      statement.bindNull(4);
    } else {
      statement.bindText(4, entity.payloadText);
    }
    final int _tmp;
    _tmp = entity.immediate ? 1 : 0;
    statement.bindLong(5, _tmp);
    // Parameter 6 feeds the WHERE clause, so the row is found by the same id that parameter 1
    // writes back.
    statement.bindLong(6, entity.id);
  }

  @Override
  @NonNull
  public String createQuery() {
    return "UPDATE OR ABORT `events` SET `id` = ?,`time` = ?,`name` = ?,`payload_text` = ?,`immediate_event` = ? WHERE `id` = ?";
  }
}
