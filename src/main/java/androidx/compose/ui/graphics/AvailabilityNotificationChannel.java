/*
 * Looks up the notification channel with the fixed id com.google.android.gms.availability,
 * returning null when no such channel has been created.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class AvailabilityNotificationChannel {

    public static NotificationChannel get(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }
}
