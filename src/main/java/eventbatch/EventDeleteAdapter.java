/*
 * Deletes one events row matched by the Event's id alone, so its other fields play no part in the
 * match.
 */
package eventbatch;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import eventmodel.Event;

public final class EventDeleteAdapter extends EntityDeleteOrUpdateAdapter<Event> {
  @Override
  public void bind(@NonNull SQLiteStatement statement, @NonNull Event entity) {
    statement.bindLong(1, entity.id);
  }

  @Override
  @NonNull
  public String createQuery() {
    return "DELETE FROM `events` WHERE `id` = ?";
  }
}
