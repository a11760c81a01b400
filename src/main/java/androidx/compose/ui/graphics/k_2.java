package androidx.compose.ui.graphics;

import android.app.Notification;

public final class k_2 {

    public static void g(Notification.Builder builder, int i) {
        // i is a Notification GROUP_ALERT constant. It chooses whether the summary or the children
        // alert.
        builder.setGroupAlertBehavior(i);
    }
}
