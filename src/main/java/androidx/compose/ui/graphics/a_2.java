package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class a_2 {

    /**
     * Returns null when no channel with this fixed id has been created.
     */
    public static NotificationChannel a(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }
}
