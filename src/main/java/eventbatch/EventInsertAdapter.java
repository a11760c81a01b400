/*
 * Binds all five Event fields, in column order, into an insert that aborts on a constraint
 * conflict.
 */
package eventbatch;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import eventmodel.Event;

public final class EventInsertAdapter extends EntityInsertAdapter<Event> {
  @Override
  public void bind(@NonNull SQLiteStatement statement, @NonNull Event entity) {
    statement.bindLong(1, entity.id);
    statement.bindLong(2, entity.time);
    // A null name or payload is stored as SQL NULL rather than as text.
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
    // The boolean is stored as 1 for true and 0 for false.
    _tmp = entity.immediate ? 1 : 0;
    statement.bindLong(5, _tmp);
  }

  @Override
  @NonNull
  public String createQuery() {
    // nullif(?, 0) turns an id of 0 into NULL, so an Event with id 0 is inserted without an
    // explicit id value.
    return "INSERT OR ABORT INTO `events` (`id`,`time`,`name`,`payload_text`,`immediate_event`) VALUES (nullif(?, 0),?,?,?,?)";
  }
}
