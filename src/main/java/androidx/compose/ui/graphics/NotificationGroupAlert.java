/*
 * Forwards the caller's group alert behavior value unchanged to a notification builder.
 */
package androidx.compose.ui.graphics;

import android.app.Notification;

public final class NotificationGroupAlert {

    public static void setGroupAlertBehavior(Notification.Builder builder, int i) {
        builder.setGroupAlertBehavior(i);
    }
}
