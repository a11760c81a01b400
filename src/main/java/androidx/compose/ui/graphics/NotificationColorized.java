/*
 * Marks a notification builder as colorized; it always passes true and never clears the flag.
 */
package androidx.compose.ui.graphics;

import android.app.Notification;

public final class NotificationColorized {

    public static void setColorized(Notification.Builder builder) {
        builder.setColorized(true);
    }
}
