/*
 * Registers a broadcast receiver that other apps cannot reach, with no sender permission, and runs
 * onReceive on the given handler's thread. It returns the matching sticky intent, or null when
 * there is none.
 */
package androidx.compose.ui.graphics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

public final class ReceiverRegistration {

    public static Intent registerNotExported(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, Handler handler) {
        return context.registerReceiver(broadcastReceiver, intentFilter, null, handler, Context.RECEIVER_NOT_EXPORTED);
    }
}
