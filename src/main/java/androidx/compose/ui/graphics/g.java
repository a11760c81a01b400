/*
 * Thin forwards to platform calls: reading the component at index 3 of a Color, and registering a
 * receiver with flag value 4, which returns any sticky intent.
 */
package androidx.compose.ui.graphics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.RectF;

public final class g {

    public static float a(android.graphics.Color color) {
        return color.getComponent(3);
    }

    public static Intent b(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        return context.registerReceiver(broadcastReceiver, intentFilter, 4);
    }

    public static void e(android.graphics.Canvas canvas, RectF rectF) {
        // Subtracts the rect from the current clip, so later draws skip that area until the canvas
        // state is restored.
        canvas.clipOutRect(rectF);
    }
}
