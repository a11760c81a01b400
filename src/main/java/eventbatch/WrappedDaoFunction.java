/*
 * Selects behaviour by kind. Kind 0 deletes a list of Events on the connection it receives, using
 * an EventDaoImpl's delete adapter, and any other kind passes the stored value, an Activity and
 * the input to s6_2.a.
 */
package eventbatch;

import android.app.Activity;

import androidx.sqlite.SQLiteConnection;

import com.ogury.ad.internal.s6_2;
import com.ogury.ad.internal.z7_2;

import java.util.List;

import kotlin.jvm.functions.Function1;

import eventmodel.Event;

public final class WrappedDaoFunction implements Function1 {
  public final int kind;

  public final Object value;

  public final Object argument;

  public WrappedDaoFunction(final int kind, final Object value, final Object argument) {
    this.kind = kind;
    this.value = value;
    this.argument = argument;
  }

  @Override
  public Object invoke(final Object value) {
    switch (kind) {
      case 0: {
        SQLiteConnection _connection = (SQLiteConnection) value;
        ((EventDaoImpl) this.value).__deleteAdapterOfEvent.handleMultiple(_connection, (List<? extends Event>) argument);
        // Kind 0 returns null, since the delete produces no result.
        return null;
      }
      default: {
        return s6_2.a((s6_2) this.value, (Activity) argument,(z7_2.e) value);
      }
    }
  }
}
